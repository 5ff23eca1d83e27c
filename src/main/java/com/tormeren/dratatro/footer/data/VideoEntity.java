package com.tormeren.dratatro.footer.data;

import com.c.a.a.c_2;
import com.dratatro.common.model.ListItem;

/**
 * Every field maps through c_2 to the key named in the annotation; count and isRecommend are kept
 * as strings, so parse them before using them as numbers.
 */
public final class VideoEntity implements ListItem {
    @c_2(a = "videoid")
    public String videoId;
    @c_2(a = "type")
    public String type;
    @c_2(a = "id")
    public String id;
    @c_2(a = "title")
    public String title;
    @c_2(a = "isrecomm")
    public String isRecommend;
    @c_2(a = "pic")
    public String pic;
    @c_2(a = "count")
    public String count;
    @c_2(a = "share_pic")
    public String sharePic;
    @c_2(a = "share_title")
    public String shareTitle;
    @c_2(a = "share_desp")
    public String shareDescription;
    @c_2(a = "share_url")
    public String shareUrl;
    @c_2(a = "url")
    public String url;
    @c_2(a = "cover_pic")
    public String coverPic;
}
