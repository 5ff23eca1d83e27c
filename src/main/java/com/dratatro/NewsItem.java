package com.dratatro;

import com.c.a.a.c_2;
import com.dratatro.common.model.ListItem;

/**
 * Each annotation value is the JSON key the field is read from, so renaming a field is harmless
 * but changing a key breaks parsing.
 */
public class NewsItem implements ListItem {
    @c_2(a = "title")
    public String title;
    @c_2(a = "pic_1")
    public String pic1;
    @c_2(a = "title_1")
    public String title1;
    @c_2(a = "type")
    private String type = "";
    @c_2(a = "id")
    private String itemId;

    @c_2(a = "pic")
    public String pic;
    @c_2(a = "view")
    public String view;
    @c_2(a = "cover")
    public String cover;
    @c_2(a = "share_url")
    public String shareUrl;
    @c_2(a = "share_title")
    public String shareTitle;
    @c_2(a = "share_desp")
    public String shareDesp;
    @c_2(a = "share_pic")
    public String sharePic;
    @c_2(a = "origin_type")
    public String originType;
    @c_2(a = "showType")
    public String showType;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Not annotated, so it is never filled from the data and only changes through setSelected.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
