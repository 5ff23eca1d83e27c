package com.tormeren.dratatro.footer.data;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

/**
 * Every field maps through SerializedName to the key named in the annotation; count and isRecommend are kept
 * as strings, so parse them before using them as numbers.
 */
public final class VideoEntity implements ListItem {
    @SerializedName("videoid")
    public String videoId;
    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("isrecomm")
    public String isRecommend;
    @SerializedName("pic")
    public String pic;
    @SerializedName("count")
    public String count;
    @SerializedName("share_pic")
    public String sharePic;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_desp")
    public String shareDescription;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("url")
    public String url;
    @SerializedName("cover_pic")
    public String coverPic;
}
