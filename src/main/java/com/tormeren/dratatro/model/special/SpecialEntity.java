package com.tormeren.dratatro.model.special;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

/**
 * 专辑实体
 */
public final class SpecialEntity implements ListItem {

    /**
     * Every field is a String, so count and isrecomm need parsing before numeric or boolean use.
     */
    @c_2(a = "title")
    public String title;
    @c_2(a = "pic")
    public String pic;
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


    @Override
    public String toString() {
        // The label and the isrecom key differ from the class and field names, so anything that
        // searches this output must use them as they appear.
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
