/*
 * Holds one content-list entry read from JSON, with each public field bound to the key in its
 * SerializedName annotation. A private selected flag is kept beside the data and is read and
 * written only through its getter and setter pair.
 */
package com.dratatro;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

/**
 * 内容列表条目信息
 */
@SuppressWarnings("ALL")
public class ContentItem implements SerializableModel {

    @SerializedName("id") public String id;

    @SerializedName("pic") public String pic;

    @SerializedName("title") public String title;

    @SerializedName("share_title") public String shareTitle;

    @SerializedName("share_pic") public String sharePic;

    @SerializedName("share_url") public String shareUrl;

    @SerializedName("share_desp") public String shareDesp;

    @SerializedName("showType") public String showType;

    @SerializedName("view") public String view;

    @SerializedName("cover") public String cover;

    @SerializedName("pic_1") public String pic1;

    @SerializedName("title_1") public String title1;

    @SerializedName("origin_type") public String originType;

    /**
     * A missing count key leaves the int default of 0.
     */
    @SerializedName("count") public int count;

    /**
     * 内容类型
     */
    @SerializedName("type") public String type = "";

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
