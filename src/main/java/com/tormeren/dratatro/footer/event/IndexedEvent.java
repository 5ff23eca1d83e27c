/*
 * Event that passes its int index straight to BaseEvent's constructor.
 */
package com.tormeren.dratatro.footer.event;

public class IndexedEvent extends BaseEvent {

    public IndexedEvent(int index) {
        super(index);
    }
}
