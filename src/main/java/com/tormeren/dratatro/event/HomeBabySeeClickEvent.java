package com.tormeren.dratatro.event;

import com.tormeren.dratatro.model.ItemEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 主页点击事件
 */
@EqualsAndHashCode
@ToString
public class HomeBabySeeClickEvent {
    /**
     * Equality compares only the item, since this class has no other fields.
     */
    public HomeBabySeeClickEvent(ItemEntity babySeeEntity) {
        this.babySeeEntity = babySeeEntity;
    }

    public ItemEntity babySeeEntity;
}
