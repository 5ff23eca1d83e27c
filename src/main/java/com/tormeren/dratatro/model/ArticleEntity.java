package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

/**
 * Article record; isActive comes from the "isactive" key as an int.
 */
public final class ArticleEntity implements SerializableModel {

    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("title")
    public String title;

    @com.google.gson.annotations.SerializedName("date")
    public String date;

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.SerializedName("intro")
    public String intro;

    @com.google.gson.annotations.SerializedName("pic")
    public String pic;

    @com.google.gson.annotations.SerializedName("isactive")
    public int isActive;

}
