/*
 * Bundles a BannerEntity with a title and a visible flag; the constructor takes the banner first,
 * then the title.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.footer.BannerEntity;

public class TitledShareEntry {
    public String title;
    public BannerEntity shareEntity;
    public boolean visible;

    public TitledShareEntry(BannerEntity banner, String title, boolean visible) {
        this.title = title;
        this.shareEntity = banner;
        this.visible = visible;
    }
}
