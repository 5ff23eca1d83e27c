/*
 * Wraps a list of videos as one list item. items stays null until it is assigned.
 */
package com.tormeren.dratatro.model.home.slide;

import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.data.VideoEntity;

import java.util.List;

/**
 * 推荐视频
 */
public final class HomeFindList implements ListItem {

    public List<VideoEntity> items;
}
