/*
 * Holds a video detail entry filled by Gson. Every field is a string as received, and toString
 * prints all eight fields.
 */
package com.tormeren.dratatro.model.home.slide;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 视频详情实体
 */
public final class HomeFindListInfoEntity implements ListItem {

    @SerializedName("id")
    public String id; //id
    @SerializedName("title")
    public String title; //标题
    @SerializedName("pic")
    public String pic; //视频海报
    @SerializedName("views")
    public String views; //浏览量
    /**
     * intro and arctype are private and have no accessor here. Outside this class they are reached
     * only through Gson and toString.
     */
    @SerializedName("intro")
    private String intro; //视频简介
    @SerializedName("url")
    public String url; //链接
    @SerializedName("arctype")
    private String arctype; //文章类型
    @SerializedName("isrecomm")
    public String isrecomm; //是否推荐

    @Override
    public String toString() {
        // A null field prints as null inside quotes. For example, a missing title gives
        // title='null'.
        return "HomeFindListInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", views='" + views + '\'' +
                ", intro='" + intro + '\'' +
                ", url='" + url + '\'' +
                ", arctype='" + arctype + '\'' +
                ", isrecomm='" + isrecomm + '\'' +
                '}';
    }
}
