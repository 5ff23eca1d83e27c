/*
 * Holds one word together with its letters, its pinyin and an update time. Each @SerializedName
 * pins the Gson key to the field's current name, so renaming a field here does not change the JSON
 * it reads or writes.
 */
package com.tormeren.dratatro.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 字词/拼音实体类
 *
 */
public final class WordRecord implements ListItem {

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
