/*
 * Behavior for a small audio player in a CoordinatorLayout: the player shows only once the app bar
 * has scrolled fully out of view. While it shows, the list's bottom margin is set to the player's
 * height so the last items are not hidden behind it.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SmallAudioPlayerBehavior extends CoordinatorLayout.Behavior {
    public SmallAudioPlayerBehavior() {
    }

    public SmallAudioPlayerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout ||
                dependency instanceof RecyclerView;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // A bottom at or below 0 means the app bar lies entirely above the parent's top edge.
            if (dependency.getBottom() <= 0) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        if (dependency instanceof RecyclerView) {
            CoordinatorLayout.LayoutParams layoutParams
                    = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
            // Reads whatever visibility the child has when the list reports a change, so it
            // reflects the latest app bar check made before this call.
            if (child.getVisibility() == View.VISIBLE) {
                layoutParams.bottomMargin = child.getHeight();
            } else {
                layoutParams.bottomMargin = 0;
            }
        }
        return true;
    }

}
