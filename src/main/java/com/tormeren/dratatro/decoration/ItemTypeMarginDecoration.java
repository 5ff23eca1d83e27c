/*
 * Chooses item spacing from the type of the data object at the item's adapter position, not from
 * view tags. It reads dataList, which comes from DataItemDecoration, so the list must match the
 * adapter's positions or get throws. Headers, video or music entries in two columns, and more-data
 * entries each get their own sides over a 20 dp left/right default.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.ListItem;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.footer.CommonMoreDataEntity;
import com.tormeren.dratatro.footer.HeaderItem;

import java.util.List;

/**
 * item之间对应的类型的间距
 */

public final class ItemTypeMarginDecoration extends DataItemDecoration {
    public ItemTypeMarginDecoration(List<ListItem> dataList) {
        super(dataList);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 当前item在所有item的位置（这里是从0开始算的）
        int itemPosition = parent.getChildAdapterPosition(view);
        // Views that are being removed or not yet bound report NO_POSITION; returning here leaves
        // the rect the super call zeroed and avoids indexing the list with -1.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // 获取列表的布局管理
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());
        // These default sides apply to every type, including types not tested below.
        outRect.left = DensityUtils.dp2px(view.getContext(), 20);
        outRect.right = DensityUtils.dp2px(view.getContext(), 20);

        ListItem itemAt = dataList.get(itemPosition);
        // The checks are independent ifs, so an object that passes more than one test ends with
        // the sides of the last match.
        if (itemAt instanceof HeaderItem) {
            outRect.top = DensityUtils.dp2px(view.getContext(), 18);
            outRect.bottom = DensityUtils.dp2px(view.getContext(), 4);

        }
        if (itemAt instanceof VideoItem || itemAt instanceof MusicSummary) {
            outRect.top = DensityUtils.dp2px(view.getContext(), 4);
            switch (spanIndex) {
                case 0:
                    // Span 0 and span 1 items are 4 + 14 = 18 dp apart; any other span index keeps
                    // 20 dp on each side.
                    outRect.right = DensityUtils.dp2px(view.getContext(), 4);
                    outRect.left = DensityUtils.dp2px(view.getContext(), 20);
                    break;
                case 1:
                    outRect.left = DensityUtils.dp2px(view.getContext(), 14);
                    outRect.right = DensityUtils.dp2px(view.getContext(), 10);
                    break;
            }
        }
        if (itemAt instanceof CommonMoreDataEntity) {
            outRect.top = DensityUtils.dp2px(view.getContext(), 10);
            outRect.bottom = DensityUtils.dp2px(view.getContext(), 20);

        }
    }
}
