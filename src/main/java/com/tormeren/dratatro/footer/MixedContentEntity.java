/*
 * List row holding a mixed block of videos and audios, split by key into spec groups and plain
 * groups. Every list starts empty, so an absent key yields an empty list rather than null.
 */
package com.tormeren.dratatro.footer;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;
import java.util.ArrayList;
import java.util.List;

public final class MixedContentEntity implements ListItem {
    @SerializedName("show_type")
    public String showType;

    @SerializedName("v_spec")
    public List<VideoEntity> specVideos = new ArrayList<>();

    @SerializedName("a_spec")
    public List<AudioEntity> specAudios = new ArrayList<>();

    @SerializedName("list")
    public List<VideoEntity> list = new ArrayList<>();

    @SerializedName("video")
    public ArrayList<VideoEntity> videos = new ArrayList<>();

    @SerializedName("audio")
    public List<AudioEntity> audios = new ArrayList<>();

}
