/*
 * Plain serializable word record whose Gson SerializedName annotations fix the JSON keys, with
 * wordId read from and written to the key "id" and the other fields using their own names.
 */
package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;

public final class WordEntity implements SerializableModel {

    @com.google.gson.annotations.SerializedName("id")
    public long wordId;

    @com.google.gson.annotations.SerializedName("word")
    public String word;

    @com.google.gson.annotations.SerializedName("pinyin")
    public String pinyin;

    @com.google.gson.annotations.SerializedName("letters")
    public String letters;

    @com.google.gson.annotations.SerializedName("updateTime")
    public String updateTime;
}
