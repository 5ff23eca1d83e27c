/*
 * A favorite event that only forwards its int type to BaseFavoriteEvent.
 */
package com.tormeren.dratatro.event;

@SuppressWarnings("unused")
public class FavoriteQueryEvent extends BaseFavoriteEvent {
    public FavoriteQueryEvent(int type) {
        super(type);
    }


}
