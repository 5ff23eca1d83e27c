/*
 * Gson model for one article entry shown in a list. Every field except isActive is kept as the
 * string received, including id and date, so any parsing is left to the caller.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.common.model.ListItem;

/**
 * Article record; isActive comes from the "isactive" key as an int.
 */
public final class ActivityItem implements ListItem {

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

    /**
     * A missing key leaves it 0, the int default.
     */
    @com.google.gson.annotations.SerializedName("isactive")
    public int isActive;

}
