/*
 * Gson target for a home-page list of apps, with its own show_type string.
 */
package com.tormeren.dratatro.model;

import com.dratatro.ContentItem;

import java.util.ArrayList;
import java.util.List;

public final class HomeAppListEntity extends ContentItem {
    /**
     * 内联列表类型
     */
    @com.google.gson.annotations.SerializedName("show_type")
    public String showType2;

    @com.google.gson.annotations.SerializedName("list")
    public List<AppInfoEntity> list;

    /**
     * Starts list empty, so an object built through this constructor has a non-null list even
     * before any items are added.
     */
    public HomeAppListEntity() {
        list = new ArrayList<>();
    }
}
