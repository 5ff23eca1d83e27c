/*
 * Carries one BannerEntity in a public field named shareEntity.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.footer.BannerEntity;

public class SingleItemEvent {
    public BannerEntity shareEntity;

    public SingleItemEvent(BannerEntity banner) {
        this.shareEntity = banner;
    }
}
