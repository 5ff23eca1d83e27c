package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

/**
 * Article record; isActive comes from the "isactive" key as an int.
 */
public final class ArticleEntity implements SerializableModel {

    @com.c.a.a.c_2(a = "id")
    public String id;

    @com.c.a.a.c_2(a = "title")
    public String title;

    @com.c.a.a.c_2(a = "date")
    public String date;

    @com.c.a.a.c_2(a = "url")
    public String url;

    @com.c.a.a.c_2(a = "intro")
    public String intro;

    @com.c.a.a.c_2(a = "pic")
    public String pic;

    @com.c.a.a.c_2(a = "isactive")
    public int isActive;

}
