/*
 * Adds no state, and it inherits BaseEvent's equals, so it compares equal to a
 * FavoriteChangedEvent with the same action.
 */
package com.tormeren.dratatro.footer.event;

/**
 * Carries only the type that the base event holds.
 */
@SuppressWarnings("unused")
public class FavoriteChangeEvent extends BaseEvent {
    public FavoriteChangeEvent(int type) {
        super(type);
    }
}
