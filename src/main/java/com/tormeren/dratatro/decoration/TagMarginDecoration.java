/*
 * Sets tag-driven spacing for grid items: 20 dp on both sides by default, with overrides for
 * "list_list", "play2learn" and "class_recommend" views. The tag is read as a String, with null
 * treated as empty. The layout manager must be a GridLayoutManager because the span index is
 * looked up for every item.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class TagMarginDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public TagMarginDecoration(Context context) {
        this.context = context;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this.context, dp);

    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // getSpanIndex returns the span where this item starts in its row, and only the
        // "list_list" case reads it.
        int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());


        outRect.left = dpToPx(20);
        outRect.right = dpToPx(20);

        switch (view_tag) {
            case "list_list":
                outRect.top = dpToPx(17);
                // A span 0 item gets left 20 and right 12, a span 2 item gets left 12 and right
                // 20, so the two are 24 dp apart. Any other span keeps 20 dp on both sides.
                if (spanIndex == 0) {
                    outRect.right = dpToPx(12);
                } else if (spanIndex == 2) {
                    outRect.left = dpToPx(12);
                }
                break;
            case "play2learn":
                outRect.top = dpToPx(20);
                outRect.left = dpToPx(10);
                outRect.right = dpToPx(10);
                break;
            case "class_recommend":
                // "class_recommend" items have no side space at all, only 20 dp above.
                outRect.left = dpToPx(0);
                outRect.top = dpToPx(20);
                outRect.right = dpToPx(0);
                break;
        }
    }
}
