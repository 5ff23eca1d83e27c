/*
 * Gives grid items a 6 dp bottom gap and left/right space chosen by the span the item starts in,
 * using the RecyclerView's context for each dp2px call. It requires a GridLayoutManager, or the
 * cast throws. Spans 0, 1 and 2 each have their own pair of values; any other index keeps 20 dp on
 * both sides.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 当前item在所有item的位置（这里是从0开始算的）
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // 获取列表的布局管理
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());

        // 设置下左右的间隔，按列设置左右
        outRect.bottom = DensityUtils.dp2px(parent.getContext(), 6);
        // These 20 dp sides are defaults that only survive for span indices outside 0 to 2.
        outRect.left = DensityUtils.dp2px(parent.getContext(), 20);
        outRect.right = DensityUtils.dp2px(parent.getContext(), 20);
        switch (spanIndex) {
            case 0:
                // The gaps between neighbouring columns come to 1 + 16 = 17 dp for spans 0 and 1
                // and 5 + 11 = 16 dp for spans 1 and 2, with 20 dp at the left edge and 10 dp at
                // the right.
                outRect.right = DensityUtils.dp2px(parent.getContext(), 1);
                outRect.left = DensityUtils.dp2px(parent.getContext(), 20);
                break;
            case 1:
                outRect.left = DensityUtils.dp2px(parent.getContext(), 16);
                outRect.right = DensityUtils.dp2px(parent.getContext(), 5);
                break;
            case 2:
                outRect.left = DensityUtils.dp2px(parent.getContext(), 11);
                outRect.right = DensityUtils.dp2px(parent.getContext(), 10);
                break;
        }

    }
}
