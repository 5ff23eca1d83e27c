/*
 * Carries the short video a user tapped; Lombok generates equals, hashCode and toString from item,
 * so two events with equal entities compare equal.
 */
package com.tormeren.dratatro.model.event;

import com.tormeren.dratatro.footer.ShortVideoEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description : 发现（首页）事件
 */
@EqualsAndHashCode
@ToString
public class ShortVideoClickEvent {
    public ShortVideoEntity item;

    /**
     * Stores the entity as given, with no null check.
     */
    public ShortVideoClickEvent(ShortVideoEntity item) {
        this.item = item;
    }
}
