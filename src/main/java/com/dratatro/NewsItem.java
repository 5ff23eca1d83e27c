/*
 * Gson model for one entry of a news list: each public field is filled from the JSON key named in
 * its annotation, and the entry serves as a ListItem through its id, type and selection getters
 * and setters.
 */
package com.dratatro;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public class NewsItem implements ListItem {
    @SerializedName("title")
    public String title;
    @SerializedName("pic_1")
    public String pic1;
    @SerializedName("title_1")
    public String title1;
    /**
     * Starts as an empty string, so getType returns "" rather than null when the JSON has no type
     * key.
     */
    @SerializedName("type")
    public String type = "";
    @SerializedName("id")
    public String id;

    @SerializedName("pic")
    public String pic;
    @SerializedName("view")
    public String view;
    @SerializedName("cover")
    public String cover;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_desp")
    public String shareDesp;
    @SerializedName("share_pic")
    public String sharePic;
    @SerializedName("origin_type")
    public String originType;
    @SerializedName("showType")
    public String showType;

    /**
     * Writes the same field that the JSON "id" key fills.
     */
    public void setItemId(String itemId) {
        this.id = itemId;
    }

    /**
     * Selection state for the list screen, changed only through setSelected.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
