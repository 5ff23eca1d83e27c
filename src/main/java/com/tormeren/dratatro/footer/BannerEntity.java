package com.tormeren.dratatro.footer;

import com.dratatro.video.model.VideoInfo;

public class BannerEntity extends VideoInfo {
    public transient boolean selected = false;

    /**
     * Kept from a download row: the category name and the address the file was downloaded from.
     */
    public String typeName;
    public String srcUrl;

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        // Falls back to "Banner" when title is null. Example output: "type:3 Banner".
        return String.format("type:%s %s", type, title == null ? "Banner" : title);
    }

}
