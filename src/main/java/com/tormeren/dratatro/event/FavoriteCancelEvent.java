package com.tormeren.dratatro.event;

@SuppressWarnings("unused")
public class FavoriteCancelEvent extends BaseFavoriteEvent {
    /**
     * Carries only the type that the base event holds.
     */
    public FavoriteCancelEvent(int type) {
        super(type);
    }


}
