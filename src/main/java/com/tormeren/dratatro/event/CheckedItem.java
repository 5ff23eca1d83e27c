/*
 * Carries a video brief entity with its checked flag and position; the constructor sets all three,
 * and the public fields stay mutable.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.entity.VideoBriefEntity;

public final class CheckedItem {
    public VideoBriefEntity item;
    public boolean checked;
    public int position;

    public CheckedItem(VideoBriefEntity item, boolean checked, int position) {
        this.item = item;
        this.checked = checked;
        this.position = position;
    }
}
