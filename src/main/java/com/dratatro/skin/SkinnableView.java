/*
 * Pairs one view with the skin attributes to apply to it; apply pushes every attribute onto the
 * view, and equality and hashing follow the view alone.
 */
package com.dratatro.skin;

import android.view.View;

import com.dratatro.skin.attr.SkinAttr;

import java.util.HashSet;
import java.util.Set;

final class SkinnableView {

    View view;

    Set<SkinAttr> attrs;

    /**
     * Leaves attrs null; apply() would throw until attrs is assigned, as addSkinAttr does.
     */
    public SkinnableView(View view) {
        this.view = view;
    }

    public SkinnableView(View view, Set<? extends SkinAttr> attrs) {
        this.view = view;
        // Copies the caller's set, so later changes to it do not alter this holder.
        this.attrs = new HashSet<SkinAttr>(attrs);
    }

    public final void apply() {
        for (SkinAttr attr : this.attrs) {
            attr.applyTo(this.view);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || this.getClass() != o.getClass()) return false;

        SkinnableView that = (SkinnableView) o;

        // Two holders for the same view compare equal whatever their attributes.
        return this.view.equals(that.view);
    }

    @Override
    public final int hashCode() {
        return view.hashCode();
    }
}
