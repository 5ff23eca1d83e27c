/*
 * Has the same inherited equality as FavoriteChangeEvent, so receivers must tell the two apart by
 * class.
 */
package com.tormeren.dratatro.footer.event;

@SuppressWarnings("unused")
public class FavoriteChangedEvent extends BaseEvent {
    /**
     * Carries only the type that the base event holds.
     */
    public FavoriteChangedEvent(int type) {
        super(type);
    }


}
