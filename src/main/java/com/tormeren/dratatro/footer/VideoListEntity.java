/*
 * News item carrying a show_type style and a list of short videos, which starts empty when the key
 * is absent.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.NewsItem;
import java.util.ArrayList;
import java.util.List;

public final class VideoListEntity extends NewsItem {
    @SerializedName("show_type")
    public String showType2;

    @SerializedName("list")
    public List<ShortVideoEntity> videos = new ArrayList<>();
}
