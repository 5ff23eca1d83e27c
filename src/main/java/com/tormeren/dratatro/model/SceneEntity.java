/*
 * Gson target for a scene that holds its own display type, a list of items and a nested
 * play-to-learn ad list.
 */
package com.tormeren.dratatro.model;

import com.tormeren.dratatro.video.VideoAdListEntity;

import java.util.ArrayList;
import java.util.List;

public final class SceneEntity extends BaseEntity {

    @com.google.gson.annotations.SerializedName("show_type")
    public String listShowType;

    @com.google.gson.annotations.SerializedName("list")
    public List<ItemEntity> list;

    @com.google.gson.annotations.SerializedName("play2learn_list")
    public VideoAdListEntity play2learnList;

    public SceneEntity() {
        // Starts list empty, so it is non-null for objects built through this constructor.
        list = new ArrayList<>();
    }

}
