package com.tormeren.dratatro.model;

import com.tormeren.dratatro.video.VideoAdListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts empty, so callers can read list.size() before any data is filled in.
 */
public final class SceneEntity extends BaseEntity {

    @com.c.a.a.c_2(a = "show_type")
    public String listShowType;

    @com.c.a.a.c_2(a = "list")
    public List<ItemEntity> list;

    @com.c.a.a.c_2(a = "play2learn_list")
    public VideoAdListEntity play2learnList;

    public SceneEntity() {
        list = new ArrayList<>();
    }

}
