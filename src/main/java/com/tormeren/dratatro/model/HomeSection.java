package com.tormeren.dratatro.model;

import com.google.gson.annotations.SerializedName;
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
    @SerializedName("show_type")
    public String showType;

    /**
     * 视频推荐列表
     */
    @SerializedName("v_spec")
    public List<ItemEntity> videoSpecs = new ArrayList<>();

    /**
     * 音频推荐列表
     */
    @SerializedName("a_spec")
    public List<SongEntity> audioSpecs = new ArrayList<>();

    /**
     * item
     */
    @SerializedName("list")
    public List<ItemEntity> itemList = new ArrayList<>();

    /**
     * 其他视频列表
     */
    @SerializedName("video")
    public ArrayList<ItemEntity> videos = new ArrayList<>();

    /**
     * 其他音频列表
     */
    @SerializedName("audio")
    public List<SongEntity> audios = new ArrayList<>();
}
