/*
 * Holds an album filled by Gson, with title, picture, id, recommendation flag, count and share
 * fields. All of them are raw strings, and toString lists every field.
 */
package com.tormeren.dratatro.model.special;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * 专辑实体
 */
public final class SpecialEntity implements ListItem {

    @SerializedName("title")
    public String title;
    @SerializedName("pic")
    public String pic;
    @SerializedName("id")
    public String id;
    @SerializedName("isrecomm")
    public String isrecomm;
    /**
     * The count stays the JSON string. A caller that needs a number must parse it and handle any
     * text that is not numeric.
     */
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


    @Override
    public String toString() {
        // The output starts with SecialEntity{ and labels isrecomm as isrecom, so log searches
        // must use these spellings. A null field prints as 'null'.
        return "SecialEntity{" +
                "title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", id='" + id + '\'' +
                ", isrecom='" + isrecomm + '\'' +
                ", count='" + count + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareDesp='" + shareDesp + '\'' +
                '}';
    }
}
