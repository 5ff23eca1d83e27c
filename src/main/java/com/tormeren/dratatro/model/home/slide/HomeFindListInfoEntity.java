package com.tormeren.dratatro.model.home.slide;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

/**
 * 视频详情实体
 */
public final class HomeFindListInfoEntity implements ListItem {

    /**
     * Every field is kept as a String, including views and isrecomm, so callers must parse them.
     */
    @c_2(a = "id")
    public String id; //id
    @c_2(a = "title")
    public String title; //标题
    @c_2(a = "pic")
    public String pic; //视频海报
    @c_2(a = "views")
    public String views; //浏览量
    /**
     * Private and without accessors here, so only toString exposes it.
     */
    @c_2(a = "intro")
    private String intro; //视频简介
    @c_2(a = "url")
    public String url; //链接
    @c_2(a = "arctype")
    private String arctype; //文章类型
    @c_2(a = "isrecomm")
    public String isrecomm; //是否推荐

    @Override
    public String toString() {
        // Includes the private intro and arctype values, which nothing else in this class reads.
        return "HomeFindListInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", views='" + views + '\'' +
                ", intro='" + intro + '\'' +
                ", url='" + url + '\'' +
                ", arctype='" + arctype + '\'' +
                ", isrecomm='" + isrecomm + '\'' +
                '}';
    }
}
