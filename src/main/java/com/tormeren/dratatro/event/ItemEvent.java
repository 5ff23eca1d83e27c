package com.tormeren.dratatro.event;

import com.tormeren.dratatro.entity.VideoEntity;

@SuppressWarnings("unused")
public class ItemEvent extends BaseFavoriteEvent {
    public VideoEntity item;
    /**
     * Stores the type in the base event and the video in this one.
     */
    public ItemEvent(int type, VideoEntity item) {
        super(type);
        this.item = item;
    }

}
