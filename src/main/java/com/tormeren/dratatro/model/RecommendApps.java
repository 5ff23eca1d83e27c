package com.tormeren.dratatro.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 推荐应用列表
 *
 */
@EqualsAndHashCode
@ToString
public final class RecommendApps {

    /**
     * 标题
     */
    @SerializedName("subtitle")
    public String subtitle;

    /**
     * 每天显示次数
     */
    @SerializedName("daily_show_number")
    public int showingTimes;

    /**
     * 应用列表
     */
    @SerializedName("app")
    public List<AppEntity> apps;
}
