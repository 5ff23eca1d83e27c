/*
 * Builds a compact serializable snapshot of an AudioTrack, preferring the track's subtitle over
 * its title and its album over its artist whenever those are non-empty.
 */
package com.tormeren.dratatro.entity;

import android.text.TextUtils;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.music.model.AudioTrack;

public final class AudioBriefEntity implements SerializableModel {

    public int audioId;

    public String title;

    public int position;

    public String url;

    public String subtitle;

    public String duration;

    public String cover;

    public String category;

    public String artist;

    public static AudioBriefEntity fromAudio(final AudioTrack audio) {
        AudioBriefEntity briefEntity = new AudioBriefEntity();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id such as
        // "12a", and a null audio throws NullPointerException because nothing checks it first.
        briefEntity.audioId = Integer.parseInt(audio.id);
        briefEntity.title = TextUtils.isEmpty(audio.subtitle) ? audio.title : audio.subtitle;
        briefEntity.artist = TextUtils.isEmpty(audio.album) ? audio.artist : audio.album;
        briefEntity.url = audio.url;
        briefEntity.duration = audio.duration;
        briefEntity.cover = audio.cover;
        briefEntity.category = audio.category;
        briefEntity.position = audio.position;
        return briefEntity;
    }
}
