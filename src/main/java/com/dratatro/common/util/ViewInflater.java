/*
 * Inflates layouts against a parent and sets symmetric margins on a view.
 */
package com.dratatro.common.util;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates rows and items for a parent, and adjusts a view's margins.
 */
public final class ViewInflater {
    /**
     * Inflates with the parent's layout params but does not attach; the caller adds the view.
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        // Passing attachToRoot as false fits onCreateViewHolder, where RecyclerView adds the view
        // itself, while the parent still supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Sets the same horizontal margin left and right and the same vertical margin top and bottom.
     */
    public static void setMargins(View view, int horizontal, int vertical) {
        // Throws ClassCastException when the view's params are not MarginLayoutParams, and throws
        // on the next line when the view has no params yet, so call it only once the view sits in
        // a layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(horizontal, vertical, horizontal, vertical);
        view.setLayoutParams(params);
    }
}
