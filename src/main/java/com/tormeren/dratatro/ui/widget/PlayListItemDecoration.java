/*
 * Spaces playlist rows 10dp apart and adds another 10dp above the first row, converting dp to
 * pixels on every call.
 */
package com.tormeren.dratatro.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

/**
 * 播放列表的间距：每一项下方留 10dp，第一项上方也留 10dp
 */
public final class PlayListItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int space = DensityUtils.dp2px(parent.getContext(), 10.0F);
        // This is the adapter position, not the child index, so only the true first item gets the
        // top gap, even after scrolling.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
