/*
 * Gives grid items a 5 dp bottom gap and left/right space chosen by the span the item starts in.
 * The layout manager must be a GridLayoutManager, or the cast throws. Spans 0 and 1 get their own
 * pairs of values, and every other span index keeps 20 dp on both sides.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class GridMarginDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 当前item在所有item的位置（这里是从0开始算的）
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // 获取列表的布局管理
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());

        // The sizes are computed from the item view's own context through DensityUtils.dp2px.
        outRect.bottom = DensityUtils.dp2px(view.getContext(), 5);
        outRect.left = DensityUtils.dp2px(view.getContext(), 20);
        outRect.right = DensityUtils.dp2px(view.getContext(), 20);
        switch (spanIndex) {
            case 0:
                // Between an item at span 0 and one at span 1 the gap is 4 + 14 = 18 dp, while the
                // outer edges get 20 and 10.
                outRect.right = DensityUtils.dp2px(view.getContext(), 4);
                outRect.left = DensityUtils.dp2px(view.getContext(), 20);
                break;
            case 1:
                outRect.left = DensityUtils.dp2px(view.getContext(), 14);
                outRect.right = DensityUtils.dp2px(view.getContext(), 10);
                break;
        }
    }
}
