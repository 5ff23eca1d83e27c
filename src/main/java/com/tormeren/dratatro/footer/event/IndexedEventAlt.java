/*
 * Event that hands its int argument unchanged to BaseEvent's constructor.
 */
package com.tormeren.dratatro.footer.event;

public class IndexedEventAlt extends BaseEvent {
    public IndexedEventAlt(int i) {
        super(i);
    }
}
