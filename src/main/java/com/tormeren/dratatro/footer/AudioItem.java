/*
 * Extends Audio with the fields Gson fills for a download.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.music.model.Audio;

/**
 * An audio of a list (mp3 list, topic, search) as the server sends it, with the file details a
 * download keeps: address, checksum and lyric, and when it was downloaded.
 */
public final class AudioItem extends Audio {

    @SerializedName("url")
    public String url;

    @SerializedName("md5")
    public String md5;

    @SerializedName("lyric")
    public String lyric;

    /**
     * Has no serialized name, so Gson fills it only from a key named createTime; otherwise it
     * stays 0 until set.
     */
    public long createTime;
}
