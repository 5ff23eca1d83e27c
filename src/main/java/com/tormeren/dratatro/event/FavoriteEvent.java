package com.tormeren.dratatro.event;

/**
 * Carries only the type that the base event holds.
 */
@SuppressWarnings("unused")
public class FavoriteEvent extends BaseFavoriteEvent {
    public FavoriteEvent(int type) {
        super(type);
    }
}
