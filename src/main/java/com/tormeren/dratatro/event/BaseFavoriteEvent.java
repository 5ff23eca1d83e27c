package com.tormeren.dratatro.event;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class BaseFavoriteEvent {
    /**
     * Subclasses set this only through the constructor, and it takes part in equality.
     */
    public int type;

    public BaseFavoriteEvent(int type) {
        this.type = type;
    }

}
