/*
 * Adds a selection flag to VideoEntity and overrides its selection accessors to read and write
 * that flag.
 */
package com.tormeren.dratatro.model;

import com.dratatro.video.model.VideoEntity;

public class BannerEntity extends VideoEntity {
    public boolean selected = false;


    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean getSelected() {
        return this.selected;
    }

    @Override
    public String toString() {
        // A null name prints as "Banner", so a banner with no name reads "type:<showType> Banner".
        return String.format("type:%s %s", showType, name == null ? "Banner" : name);
    }
}
