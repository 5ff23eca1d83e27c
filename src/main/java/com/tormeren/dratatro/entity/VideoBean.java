package com.tormeren.dratatro.entity;

import com.dratatro.common.model.SerializableModel;

/**
 * 视频数据
 */
public class VideoBean implements SerializableModel {

    /**
     * videoId is a long, unlike VideoEntity, whose int id overflows above 2147483647.
     */
    @com.c.a.a.c_2(a = "videoid")
    public long videoId;

    @com.c.a.a.c_2(a = "title")
    public String title;

    /**
     * The annotation strings are independent of the Java names, for example coverUrl pairs with
     * "pic" and url with "video".
     */
    @com.c.a.a.c_2(a = "pic")
    public String coverUrl;

    @com.c.a.a.c_2(a = "views")
    public String views;

    @com.c.a.a.c_2(a = "description")
    public String description;

    @com.c.a.a.c_2(a = "video")
    public String url;

    @com.c.a.a.c_2(a = "share_title")
    public String shareTitle;

    @com.c.a.a.c_2(a = "share_pic")
    public String sharePic;

    @com.c.a.a.c_2(a = "share_url")
    public String shareUrl;

    @com.c.a.a.c_2(a = "share_desp")
    public String shareDesp;

    @com.c.a.a.c_2(a = "savePath")
    public String savePath;

    /**
     * 最后一次打开的时间
     */
    @com.c.a.a.c_2(a = "lastOpenTime")
    public String lastOpenTime;

    @com.c.a.a.c_2(a = "videotype")
    public String videoType;

}
