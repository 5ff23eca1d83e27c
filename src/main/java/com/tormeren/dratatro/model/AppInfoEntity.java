package com.tormeren.dratatro.model;

import com.dratatro.video.model.VideoEntity;

/**
 * Store-style app item; downloadNum is a long read from "download_num".
 */
public final class AppInfoEntity extends VideoEntity {

    @com.c.a.a.c_2(a = "url")
    public String url;

    @com.c.a.a.c_2(a = "package")
    public String packageName;

    @com.c.a.a.c_2(a = "icon")
    public String icon;

    @com.c.a.a.c_2(a = "icon2")
    public String icon2;

    @com.c.a.a.c_2(a = "icon3")
    public String icon3;

    @com.c.a.a.c_2(a = "mark")
    public String mark;

    @com.c.a.a.c_2(a = "download_num")
    public long downloadNum;


}
