package com.tormeren.dratatro.event;

import com.tormeren.dratatro.model.AppInfoEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description : 发现（首页）事件
 */
@EqualsAndHashCode
@ToString
public class HomeFindEvent {
    public AppInfoEntity findEntity;

    /**
     * Stores the entity as given, with no null check.
     */
    public HomeFindEvent(AppInfoEntity findEntity) {
        this.findEntity = findEntity;
    }
}
