/*
 * Audio item from the server that extends Audio with icon, url and count, and can point itself at
 * a copy of its audio already held in the cache.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.music.model.Audio;

public final class AudioEntity extends Audio {
    @SerializedName("icon")
    public String icon = "";

    @SerializedName("url")
    public String url;

    @SerializedName("count")
    public int count;

    public AudioEntity() {

    }

    /**
     * Looks up the cache path for the inherited audioUrl, not the url field. If a file exists
     * there, it becomes localPath and true is returned; otherwise localPath is left unchanged.
     */
    public boolean prepareFile() {
        String audioCachePath = CacheUtils.getAudioCachePath(audioUrl);
        if (FileUtils.exists2(audioCachePath)) {
            this.localPath = audioCachePath;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts only the very same instance as equal, so two items with identical fields still differ
     * in list lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return false;
    }
}
