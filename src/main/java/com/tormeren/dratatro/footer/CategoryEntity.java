/*
 * Recommended category block with a display style from show_type, a list of videos that starts
 * empty, and an optional nested HomeData block read from play2learn_list.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.tormeren.dratatro.model.home.data.HomeData;
import java.util.ArrayList;
import java.util.List;

public final class CategoryEntity extends RecommendItem {
    @SerializedName("show_type")
    public String showType;
    @SerializedName("list")
    public List<VideoEntity> list = new ArrayList<>();

    @SerializedName("play2learn_list")
    public HomeData play2learnList;

}
