package com.tormeren.dratatro.model.home.slide;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

/**
 * 轮播图实体
 */
public final class SlideEntity implements ListItem {

    @c_2(a = "type")
    public String type; //类型
    @c_2(a = "title")
    public String title; //标题
    @c_2(a = "url")
    public String url; //链接
    @c_2(a = "pic")
    public String pic; //海报地址

    @Override
    public String toString() {
        // Every field is printed with its raw value, so a null field shows as the text null.
        return "SlideEntity{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
