/*
 * Holds the recommendation payload: one ad video and a list of videos, both mapped by Gson.
 */
package com.tormeren.dratatro.model.home.data;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.footer.RecommendItem;
import com.tormeren.dratatro.footer.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */

public final class HomeData extends RecommendItem {

    @SerializedName("ad")
    public VideoEntity ad; //广告
    @SerializedName("list")
    public List<VideoEntity> list = new ArrayList<>();//列表

    /**
     * The hash follows the list's contents, but equality is identity. A change to the list
     * therefore changes the hash of an instance that is already stored.
     */
    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this;
    }
}
