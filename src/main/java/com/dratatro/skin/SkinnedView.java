/*
 * Pairs one view with the set of skin attributes to reapply to it, and uses the view alone for
 * equality and hashing, so a set holds one entry per view.
 */
package com.dratatro.skin;

import android.view.View;

import com.dratatro.skin.handler.SkinAttr;

import java.util.HashSet;
import java.util.Set;

final class SkinnedView {
    private View view;
    Set<SkinAttr> attrs;

    public SkinnedView(View view, Set<? extends SkinAttr> attrs) {
        this.view = view;
        // Copies the set so later changes to the caller's set don't affect this view.
        this.attrs = new HashSet<>(attrs);
    }

    public final void applySkin() {
        for (SkinAttr attr : attrs) {
            attr.applyTo(view);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SkinnedView that = (SkinnedView) o;
        return view.equals(that.view);
    }

	@Override
	public final int hashCode() {
		return view.hashCode();
	}

}
