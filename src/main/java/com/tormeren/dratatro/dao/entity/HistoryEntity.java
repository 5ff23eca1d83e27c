/*
 * Holds one play_history row and also maps to JSON through Gson, whose SerializedName strings
 * differ from the database columns that PlayHistoryDao_Impl uses. The same field therefore has two
 * outside names; for example, shareTitle is "share_title" in JSON but shareTitle in the table.
 * Fields are public and mutable with no logic, and both the DAO and Gson fill them directly.
 */
package com.tormeren.dratatro.dao.entity;

import com.dratatro.common.model.ListItem;

/**
 * 视频数据: one row of the play history (table play_history), newest lastOpenTime first.
 */
public class HistoryEntity implements ListItem {

    /**
     * videoId is a long, unlike VideoEntity, whose int id overflows above 2147483647.
     */
    @com.google.gson.annotations.SerializedName("videoid")
    public long videoId;

    @com.google.gson.annotations.SerializedName("title")
    public String title;

    /**
     * The annotation strings are independent of the Java names, for example coverUrl pairs with
     * "pic". url pairs with "url", the address the player plays.
     */
    @com.google.gson.annotations.SerializedName("pic")
    public String coverUrl;

    @com.google.gson.annotations.SerializedName("views")
    public String views;

    @com.google.gson.annotations.SerializedName("description")
    public String description;

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.SerializedName("share_title")
    public String shareTitle;

    @com.google.gson.annotations.SerializedName("share_pic")
    public String sharePic;

    @com.google.gson.annotations.SerializedName("share_url")
    public String shareUrl;

    @com.google.gson.annotations.SerializedName("share_desp")
    public String shareDesp;

    @com.google.gson.annotations.SerializedName("savePath")
    public String savePath;

    /**
     * 最后一次打开的时间
     */
    @com.google.gson.annotations.SerializedName("lastOpenTime")
    public String lastOpenTime;

    /**
     * The JSON key is lower-case "videotype" while the table column is videoType, so renaming one
     * name changes only that side's mapping.
     */
    @com.google.gson.annotations.SerializedName("videotype")
    public String videoType;

}
