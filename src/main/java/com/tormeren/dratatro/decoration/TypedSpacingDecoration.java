/*
 * Assigns insets by the data model type found in the inherited items list at each adapter
 * position. Pixel values are converted from dp by DeviceUtils rather than read from dimension
 * resources. Every item starts with 20dp side insets; title, video and audio brief, and "more"
 * rows then adjust their top, bottom or sides.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util2.DeviceUtils;
import com.tormeren.dratatro.entity.AudioBriefEntity;
import com.tormeren.dratatro.entity.VideoBriefEntity;
import com.tormeren.dratatro.model.CommonMoreDataEntity;
import com.tormeren.dratatro.model.CommonTitleEntity;

import java.util.List;

/**
 * 根据item数据类型划分间距的recyclerview分隔线
 */

public final class TypedSpacingDecoration extends BaseItemDecoration {

    public TypedSpacingDecoration(List<SerializableModel> items) {
        super(items);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Requires a GridLayoutManager; the span index picks the column rule for brief items.
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());

        outRect.left = DeviceUtils.dp2px(20);
        outRect.right = DeviceUtils.dp2px(20);

        // Titles get 18dp above and 4dp below; since brief items add a 4dp top inset, a title and
        // the first brief row below it end up 4 + 4 = 8dp apart.
        if (items.get(position) instanceof CommonTitleEntity) {
            outRect.top = DeviceUtils.dp2px(18);
            outRect.bottom = DeviceUtils.dp2px(4);
        }
        if ((items.get(position) instanceof VideoBriefEntity) || items.get(position) instanceof AudioBriefEntity) {
            outRect.top = DeviceUtils.dp2px(4);
            // Column 0 keeps its 20dp outer left and gets a 4dp right, and column 1 gets a 14dp
            // left and 10dp right, so two briefs are 4 + 14 = 18dp apart. Any other span index
            // keeps 20dp on both sides.
            switch (spanIndex) {
                case 0:
                    outRect.right = DeviceUtils.dp2px(4);
                    outRect.left = DeviceUtils.dp2px(20);
                    break;
                case 1:
                    outRect.left = DeviceUtils.dp2px(14);
                    outRect.right = DeviceUtils.dp2px(10);
                    break;
            }
        }

        // The "more" row gets 10dp above and 20dp below, which separates it from the next section.
        if (items.get(position) instanceof CommonMoreDataEntity) {
            outRect.top = DeviceUtils.dp2px(10);
            outRect.bottom = DeviceUtils.dp2px(20);
        }

    }
}
