/*
 * Holds one audio search suggestion row as Gson reads it: each public field is filled from the
 * JSON key named in its annotation, and updateTime is kept as the string received.
 */
package com.tormeren.dratatro.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 音频搜索联想词: one row of syn_audio_info, the audio twin of {@link WordRecord}.
 */
public final class Item implements ListItem {

    @SerializedName("id")
    public long id;

    @SerializedName("word")
    public String word;

    @SerializedName("letters")
    public String letters;

    @SerializedName("pinyin")
    public String pinyin;

    /**
     * 更新时间
     */
    @SerializedName("updateTime")
    public String updateTime;
}
