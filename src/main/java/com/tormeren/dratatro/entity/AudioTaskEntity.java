/*
 * Records an AudioTrack as a task entry stamped with the moment fromAudio runs; several fields are
 * stored under different names, e.g. openTime from lastOpenTime, filePath from audioType and
 * sourceType from resolvedUrl.
 */
package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.music.model.AudioTrack;
import com.tormeren.dratatro.util.DateUtils;

public final class AudioTaskEntity implements SerializableModel {

    public long audioId;

    public String title;

    public String subtitle;

    public String duration;

    public String album;

    public String artist;

    public String url;

    public String filePath;

    public String cover;

    public String category;

    public String sourceType;

    public String createTime;

    public String openTime;

    public AudioTaskEntity() {
    }

    public static AudioTaskEntity fromAudio(AudioTrack audioTrack) {
        AudioTaskEntity audioTaskItem = new AudioTaskEntity();
        // audioId is a long but is parsed with Integer.parseInt, so null, non-numeric or
        // out-of-int-range ids such as 3000000000 throw NumberFormatException.
        audioTaskItem.audioId = Integer.parseInt(audioTrack.audioId);
        audioTaskItem.title = audioTrack.title;
        audioTaskItem.url = audioTrack.audioUrl;
        audioTaskItem.artist = audioTrack.artist;
        audioTaskItem.openTime = audioTrack.lastOpenTime;
        audioTaskItem.filePath = audioTrack.audioType;
        audioTaskItem.cover = audioTrack.url;
        audioTaskItem.duration = audioTrack.duration;
        audioTaskItem.subtitle = audioTrack.cover;
        audioTaskItem.category = audioTrack.category;
        audioTaskItem.sourceType = audioTrack.resolvedUrl;
        // createTime is the current time from DateUtils.nowDateTime, not any value taken from the
        // track.
        audioTaskItem.createTime = DateUtils.nowDateTime();
        return audioTaskItem;
    }
}
