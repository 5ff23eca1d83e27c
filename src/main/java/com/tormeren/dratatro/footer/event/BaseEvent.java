/*
 * Base for events that carry one int action; toString prints it, and subclasses inherit it.
 */
package com.tormeren.dratatro.footer.event;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class BaseEvent {
    /**
     * Subclasses set this only through the constructor, and it takes part in equality.
     */
    public int action;

    public BaseEvent(int type) {
        this.action = type;
    }

}
