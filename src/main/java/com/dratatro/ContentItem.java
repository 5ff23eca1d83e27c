package com.dratatro;

import com.c.a.a.c_2;
import com.dratatro.common.model.SerializableModel;

/**
 * 内容列表条目信息
 */
@SuppressWarnings("ALL")
public class ContentItem implements SerializableModel {

    /**
     * Every field is filled from the JSON key named in its annotation, so renaming a Java field is
     * safe but changing the key string breaks parsing.
     */
    @c_2(a = "id") public String id;

    @c_2(a = "pic") public String pic;

    @c_2(a = "title") public String title;

    @c_2(a = "share_title") public String shareTitle;

    @c_2(a = "share_pic") public String sharePic;

    @c_2(a = "share_url") public String shareUrl;

    @c_2(a = "share_desp") public String shareDesp;

    @c_2(a = "showType") public String showType;

    @c_2(a = "view") public String view;

    @c_2(a = "cover") public String cover;

    @c_2(a = "pic_1") public String pic1;

    @c_2(a = "title_1") public String title1;

    @c_2(a = "origin_type") public String originType;

    @c_2(a = "count") public int count;

    /**
     * 内容类型
     */
    @c_2(a = "type") public String type = "";

    /**
     * Has no annotation, so it is local UI state and is never read from the server data.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
