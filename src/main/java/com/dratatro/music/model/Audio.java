package com.dratatro.music.model;

import com.c.a.a.c_2;
import com.dratatro.NewsItem;

/**
 * Two entries are equal when their audioId matches, so audioId must be non-null before equals or
 * hashCode is called.
 */
public class Audio extends NewsItem {

    @c_2(a = "audioid")
    public String audioId;

    @c_2(a = "audio")
    public String audioUrl;

    @c_2(a = "isrecomm")
    public String recommended;

    @c_2(a = "audiotype")
    public String audioType;

    @c_2(a = "typename")
    public String typeName;

    @c_2(a = "downloadDate")
    public long downloadDate;

    public boolean downloaded;

    /**
     * Set by playAt to the file it resolved, or cleared to null when playback falls back to
     * streaming.
     */
    public String localPath;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Audio)) return false;
        return audioId.equals(((Audio) o).audioId);
    }

    @Override
    public int hashCode() {
        return audioId.hashCode() * 31 + audioId.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }

}
