/*
 * Chooses item spacing from the type of the data object at each adapter position, read from the
 * dataList of DataItemDecoration. Unlike the margin variant, it sets no default sides, so each
 * side stays 0 unless the type's rule sets it. Headers, more-data entries, video entries and audio
 * entries each have a rule, and audio entries of type "audio" get a second pass that overrides the
 * column sides.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.ListItem;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.CommonMoreDataEntity;
import com.tormeren.dratatro.footer.HeaderItem;
import com.tormeren.dratatro.footer.VideoEntity;

import java.util.List;

public final class ItemTypeSpacingDecoration extends DataItemDecoration {
    public ItemTypeSpacingDecoration(List<ListItem> dataList) {
        super(dataList);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 当前item在所有item的位置（这里是从0开始算的）
        int itemPosition = parent.getChildAdapterPosition(view);
        // Views without an adapter position keep the zeroed rect, and the list is never indexed
        // with -1.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (view.getTag() != null) {
            view.getTag();
        }
        // 获取列表的布局管理
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(itemPosition, layoutManager.getSpanCount());
        ListItem itemAt = dataList.get(itemPosition);
        if (itemAt instanceof HeaderItem) {
            // The first header, at position 0, gets 25 dp of top space; later headers get 20.
            outRect.top = dpToPx(itemPosition == 0 ? 25 : 20);
            outRect.bottom = dpToPx(15);
        }
        if (itemAt instanceof CommonMoreDataEntity) {
            outRect.top = dpToPx(12);
            outRect.bottom = dpToPx(15);
        }
        if (itemAt instanceof VideoEntity) {
            outRect.bottom = dpToPx(8);
            // Only span 0 is treated as the left column; every other span gets 13 dp on its left,
            // so two columns end up 26 dp apart with no outer space.
            if (spanIndex == 0) {
                outRect.right = dpToPx(13);
            } else {
                outRect.left = dpToPx(13);
            }
        }
        if (itemAt instanceof AudioEntity) {
            outRect.bottom = dpToPx(8);
            if (spanIndex == 0) {
                outRect.right = dpToPx(13);
            } else {
                outRect.left = dpToPx(13);
            }
            // For "audio" entries the rules above are partly replaced. At span 1 left becomes 16
            // and right stays 0; at span 2 left drops from 13 to 8 and right becomes 8; at span 0
            // right becomes 16 and left stays 0.
            if ("audio".equals(((AudioEntity) itemAt).getType())) {
                if (spanIndex == 0) {
                    outRect.right = dpToPx(16);
                } else if (spanIndex == 2) {
                    outRect.right = dpToPx(8);
                    outRect.left = dpToPx(8);
                } else {
                    outRect.left = dpToPx(16);
                }
            }
        }
    }

    /**
     * The context here is not declared in this class; it comes from the superclass.
     */
    private int dpToPx(int dp) {
        return DensityUtils.dp2px(context, dp);
    }


}
