/*
 * Holds one playable audio item mapped from JSON fields, plus local state such as the download
 * flag and the playback path that MusicPlayer resolves.
 */
package com.dratatro.music.model;

import com.json.mapping.annotation.JsonField;
import com.dratatro.ContentItem;

public class AudioTrack extends ContentItem {
    @JsonField(name = "audioid")
    public String audioId;

    public boolean downloaded;
    public String resolvedUrl;

    @JsonField(name = "audiotype")
    public String audioType;

    @JsonField(name = "typename")
    public String typeName;

    @JsonField(name = "isrecomm")
    public String recommended;

    @JsonField(name = "audio")
    public String audioUrl;

    @JsonField(name = "downloadDate")
    public long downloadDate;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AudioTrack)) return false;
        // Equality rests on audioId alone, so playlist indexOf and MusicPlayer.remove match a
        // track by id even when other fields differ.
        return audioId.equals(((AudioTrack) obj).audioId);
    }

    @Override
    public int hashCode() {
        // Equals 32 times audioId's hash, which stays consistent with equals because both depend
        // only on audioId.
        return audioId.hashCode() * 31 + audioId.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
