/*
 * Holds a carousel slide filled by Gson, with type, title, link and picture strings.
 */
package com.tormeren.dratatro.model.home.slide;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 轮播图实体
 */
public final class SlideEntity implements ListItem {

    @SerializedName("type")
    public String type; //类型
    @SerializedName("title")
    public String title; //标题
    @SerializedName("url")
    public String url; //链接
    @SerializedName("pic")
    public String pic; //海报地址

    @Override
    public String toString() {
        // Null fields print as 'null' inside quotes, so an empty JSON object gives type='null',
        // title='null', url='null' and pic='null'.
        return "SlideEntity{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
