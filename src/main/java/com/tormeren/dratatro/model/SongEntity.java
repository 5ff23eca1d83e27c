/*
 * Audio track with a url and icon. It can point itself at a locally cached copy of its audio.
 */
package com.tormeren.dratatro.model;

import com.dratatro.common.util2.CacheFileUtils;
import com.dratatro.common.util2.FileUtils;
import com.dratatro.music.model.AudioTrack;

public final class SongEntity extends AudioTrack {

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.SerializedName("icon")
    public String icon;


    public SongEntity() {
        icon = "";
    }

    /**
     * Looks up the cache path derived from audioUrl. If a file exists there, it stores that path
     * in resolvedUrl and returns true. Otherwise it returns false and leaves resolvedUrl as it
     * was.
     */
    public final boolean cacheLocalPath() {
        String filePath = CacheFileUtils.getAudioPath(this.audioUrl);
        if (FileUtils.fileExists(filePath)) {
            this.resolvedUrl = filePath;
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }
}
