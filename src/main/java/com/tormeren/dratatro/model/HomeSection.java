package com.tormeren.dratatro.model;

import com.c.a.a.c_2;
import com.dratatro.common.model.SerializableModel;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据结构
 */

public final class HomeSection implements SerializableModel {

    /**
     * 当前块类型
     */
    @c_2(a = "show_type")
    public String showType;

    /**
     * 视频推荐列表
     */
    @c_2(a = "v_spec")
    public List<ItemEntity> videoSpecs = new ArrayList<>();

    /**
     * 音频推荐列表
     */
    @c_2(a = "a_spec")
    public List<SongEntity> audioSpecs = new ArrayList<>();

    /**
     * item
     */
    @c_2(a = "list")
    public List<ItemEntity> itemList = new ArrayList<>();

    /**
     * 其他视频列表
     */
    @c_2(a = "video")
    public ArrayList<ItemEntity> videos = new ArrayList<>();

    /**
     * 其他音频列表
     */
    @c_2(a = "audio")
    public List<SongEntity> audios = new ArrayList<>();
}
