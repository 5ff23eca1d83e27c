package com.tormeren.dratatro.model;

import com.dratatro.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is set to an empty list here; showType2 is read from "show_type".
 */
public final class HomeAppListEntity extends ContentItem {
    /**
     * 内联列表类型
     */
    @com.c.a.a.c_2(a = "show_type")
    public String showType2;

    @com.c.a.a.c_2(a = "list")
    public List<AppInfoEntity> list;

    public HomeAppListEntity() {
        list = new ArrayList<>();
    }
}
