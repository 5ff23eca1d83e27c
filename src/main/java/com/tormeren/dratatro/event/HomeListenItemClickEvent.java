/*
 * Carries a clicked song entity and a flag; Lombok bases equality, hash and toString on both
 * fields.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.model.SongEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class HomeListenItemClickEvent {
    public SongEntity listenEntity;
    public boolean isCircRecommed = false;

    public HomeListenItemClickEvent(SongEntity listenEntity) {
        this.listenEntity = listenEntity;
    }

    /**
     * The byte's value is never read; choosing this overload is what sets isCircRecommed to true.
     */
    public HomeListenItemClickEvent(SongEntity listenEntity, byte value) {
        this.listenEntity = listenEntity;
        this.isCircRecommed = true;
    }
}
