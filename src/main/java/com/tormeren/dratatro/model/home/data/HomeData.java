package com.tormeren.dratatro.model.home.data;

import com.c.a.a.c_2;
import com.tormeren.dratatro.footer.RecommendItem;
import com.tormeren.dratatro.model.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */

public final class HomeData extends RecommendItem {

    /**
     * May be absent, while list defaults to empty and is never null unless set so.
     */
    @c_2(a = "ad")
    public VideoEntity ad; //广告
    @c_2(a = "list")
    public List<VideoEntity> list = new ArrayList<>();//列表

    /**
     * The hash follows the list contents, so it changes whenever the list changes.
     */
    @Override
    public int hashCode() {
        return list.hashCode();
    }

    /**
     * Equality is identity only, so two instances with equal lists are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }
}
