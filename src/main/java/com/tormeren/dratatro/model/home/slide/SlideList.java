/*
 * Wraps carousel slides as one list item. items starts null.
 */
package com.tormeren.dratatro.model.home.slide;

import com.dratatro.common.model.ListItem;

import java.util.List;

/**
 * 轮播图实体集合
 */
public final class SlideList implements ListItem {

    public List<SlideEntity> items;
}
