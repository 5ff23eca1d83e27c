/*
 * Gives each grid cell a 6dp bottom gap and left and right offsets chosen by its span index, so
 * the three columns get different side margins.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.util.DeviceUtils;

public final class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // This requires a GridLayoutManager, and the span index comes from its SpanSizeLookup.
        int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridLayoutManager.getSpanCount());
        rect.bottom = DeviceUtils.dp2px(6.0f);
        rect.left = DeviceUtils.dp2px(20.0f);
        // This 20 is in raw pixels, not dp, and it only remains for span indexes above 2, because
        // spans 0 to 2 overwrite both sides.
        rect.right = 20;
        // Across spans 0, 1 and 2, the left offsets shrink through 20, 16 and 11 dp while the
        // right offsets grow through 1, 5 and 10 dp.
        switch (spanIndex) {
            case 0:
                rect.right = DeviceUtils.dp2px(1.0f);
                rect.left = DeviceUtils.dp2px(20.0f);
                return;
            case 1:
                rect.left = DeviceUtils.dp2px(16.0f);
                rect.right = DeviceUtils.dp2px(5.0f);
                return;
            case 2:
                rect.left = DeviceUtils.dp2px(11.0f);
                rect.right = DeviceUtils.dp2px(10.0f);
                return;
            default:
                return;
        }
    }
}
