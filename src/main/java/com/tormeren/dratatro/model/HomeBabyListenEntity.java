package com.tormeren.dratatro.model;

import com.dratatro.common.model.SerializableModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * dataList starts empty rather than null.
 */
@Data
public final class HomeBabyListenEntity implements SerializableModel {

    @com.google.gson.annotations.SerializedName("show_type")
    public String showDataType;

    @com.google.gson.annotations.SerializedName("list")
    public List<SongEntity> dataList;

    public HomeBabyListenEntity() {
        this.dataList = new ArrayList<>();
    }

}
