/*
 * Pairs a video record with an int type that the constructor passes up to BaseEvent; the record
 * stays a public, mutable field.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.footer.event.BaseEvent;

@SuppressWarnings("unused")
public class ItemEvent extends BaseEvent {
    public VideoRecord item;
    public ItemEvent(int type, VideoRecord item) {
        super(type);
        this.item = item;
    }

}
