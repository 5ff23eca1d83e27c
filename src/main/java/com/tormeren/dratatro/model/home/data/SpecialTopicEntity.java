/*
 * Holds an album topic filled by Gson, with cover, share and recommendation fields. It also has
 * two client-side flags for list selection and expansion.
 */
package com.tormeren.dratatro.model.home.data;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 专辑实体
 */
public final class SpecialTopicEntity implements ListItem {

    @SerializedName("title")
    public String title;
    @SerializedName("pic")
    public String pic;
    @SerializedName("cover_pic")
    public String coverPic;
    @SerializedName("id")
    public String id;
    @SerializedName("isrecomm")
    public String isrecomm;
    @SerializedName("count")
    public String count;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_pic")
    public String sharePic;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("share_desp")
    public String shareDesp;
    /**
     * selected and expanded have no SerializedName and start false. Gson still fills them by field
     * name if the JSON holds those keys.
     */
    public boolean selected = false;
    public boolean expanded = false;
}
