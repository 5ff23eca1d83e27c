/*
 * Bundles a banner entity with a name and an enabled flag; the constructor assigns all three
 * public, mutable fields.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.model.BannerEntity;

public class EntityRequest {
    public BannerEntity entity;
    public String name;
    public boolean enabled;

    public EntityRequest(BannerEntity entity, String name, boolean enabled) {
        this.name = name;
        this.entity = entity;
        this.enabled = enabled;
    }
}
