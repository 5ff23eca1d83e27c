/*
 * Event carrying the VideoEntity clicked on the home page; the constructor stores the given item
 * as is, null included.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.footer.VideoEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 主页点击事件
 */
@EqualsAndHashCode
@ToString
public class CategoryEvent {
    /**
     * Equality compares only the item, since this class has no other fields.
     */
    public CategoryEvent(VideoEntity item) {
        this.item = item;
    }

    public VideoEntity item;
}
