/*
 * Converts between AudioTrack and a serializable audio entity whose fields hold other track fields
 * under different names, e.g. lyrics carries lastOpenTime, cover carries url and genre carries
 * cover. fromAudio and toAudio use the same pairing, so a round trip restores each copied track
 * field; checked, extra and lastOpenTime are touched by neither method.
 */
package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.music.model.AudioTrack;

/**
 * 音频实体
 */
public final class AudioEntity implements SerializableModel {

    public int audioId;

    public String title;

    public boolean checked = false;

    public String lyrics = "";

    public String subtitle;

    public String genre = "";

    public String duration = "";

    public String description = "";

    public String sourceUrl;

    public String extra;

    public String cover = "";

    public String author;

    public String filePath;

    public String category;

    @com.google.gson.annotations.SerializedName("lastOpenTime")
    public String lastOpenTime;

    public AudioEntity() {
    }

    public static AudioEntity fromAudio(AudioTrack audio) {
        AudioEntity audioEntity = new AudioEntity();
        // parseInt throws on a null or non-numeric id, and leading zeros are lost, so "007" comes
        // back from toAudio as "7".
        audioEntity.audioId = Integer.parseInt(audio.audioId);
        audioEntity.title = audio.title;
        audioEntity.filePath = audio.audioUrl;
        audioEntity.subtitle = audio.artist;
        audioEntity.lyrics = audio.lastOpenTime;
        audioEntity.category = audio.audioType;
        audioEntity.cover = audio.url;
        audioEntity.duration = audio.duration;
        audioEntity.genre = audio.cover;
        audioEntity.description = audio.category;
        audioEntity.sourceUrl = audio.recommended;
        // author and subtitle both receive the track's artist, but toAudio reads artist back only
        // from subtitle.
        audioEntity.author = audio.artist;
        return audioEntity;
    }

    public final AudioTrack toAudio() {
        AudioTrack audioTrack = new AudioTrack();
        audioTrack.audioId = String.valueOf(audioId);
        audioTrack.title = title;
        audioTrack.audioUrl = filePath;
        audioTrack.lastOpenTime = lyrics;
        audioTrack.audioType = category;
        audioTrack.url = cover;
        audioTrack.duration = duration;
        audioTrack.cover = genre;
        audioTrack.category = description;
        audioTrack.recommended = sourceUrl;
        audioTrack.artist = subtitle;
        return audioTrack;
    }
}
