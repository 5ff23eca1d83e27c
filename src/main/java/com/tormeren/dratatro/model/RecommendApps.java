package com.tormeren.dratatro.model;

import com.c.a.a.c_2;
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
    @c_2(a = "subtitle")
    public String subtitle;

    /**
     * 每天显示次数
     */
    @c_2(a = "daily_show_number")
    public int showingTimes;

    /**
     * 应用列表
     */
    @c_2(a = "app")
    public List<AppEntity> apps;
}
