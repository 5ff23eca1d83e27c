/*
 * Mutable record of a VideoItem, an enabled flag and a position, all set together by the single
 * constructor.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.dao.entity.VideoItem;

public class ItemState {
    public VideoItem content;
    public boolean enabled;
    public int position;

    public ItemState(VideoItem content, boolean enabled, int position) {
        this.content = content;
        this.enabled = enabled;
        this.position = position;
    }
}
