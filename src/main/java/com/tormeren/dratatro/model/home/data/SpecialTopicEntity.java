package com.tormeren.dratatro.model.home.data;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

/**
 * 专辑实体
 */
public final class SpecialTopicEntity implements ListItem {

    /**
     * Same fields as SpecialEntity plus coverPic, along with local selected and expanded flags.
     */
    @c_2(a = "title")
    public String title;
    @c_2(a = "pic")
    public String pic;
    @c_2(a = "cover_pic")
    public String coverPic;
    @c_2(a = "id")
    public String id;
    @c_2(a = "isrecomm")
    public String isrecomm;
    @c_2(a = "count")
    public String count;
    @c_2(a = "share_title")
    public String shareTitle;
    @c_2(a = "share_pic")
    public String sharePic;
    @c_2(a = "share_url")
    public String shareUrl;
    @c_2(a = "share_desp")
    public String shareDesp;
    /**
     * UI state, not read from the response, and false on every new instance.
     */
    public boolean selected = false;
    public boolean expanded = false;
}
