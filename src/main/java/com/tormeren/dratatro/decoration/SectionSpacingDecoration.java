/*
 * Gives each RecyclerView item insets chosen by the runtime type of its data model. The model is
 * looked up in the items list from BaseItemDecoration at the item's adapter position, so that list
 * must stay in the same order as the adapter. Title and "more" rows get vertical spacing, while
 * ItemEntity and SongEntity cells get bottom spacing and side insets that depend on the grid's
 * span index. Dimensions come from resources through the inherited context.
 */
package com.tormeren.dratatro.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.model.CommonMoreDataEntity;
import com.tormeren.dratatro.model.CommonTitleEntity;
import com.tormeren.dratatro.model.ItemEntity;
import com.tormeren.dratatro.model.SongEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 根据item数据类型划分间距的recyclerview分隔线
 */

public final class SectionSpacingDecoration extends BaseItemDecoration {

    public SectionSpacingDecoration(List<SerializableModel> items) {
        super(items);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position; returning here avoids
        // indexing items with that value.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Requires a GridLayoutManager; the span index is the column the item starts in.
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());

        SerializableModel model = items.get(position);

        if (model instanceof CommonTitleEntity) {
            // The first title in the list gets a larger top inset (dp_25) than later titles
            // (dp_20).
            outRect.top = context.getResources().getDimensionPixelSize(
                    position == 0 ? R.dimen.dp_25 : R.dimen.dp_20);
            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        }

        if (model instanceof CommonMoreDataEntity) {
            outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        }

        if (model instanceof ItemEntity) {
            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
            // Only the inner side is set: column 0 gets a right dp_13 and any other column a left
            // dp_13, so two neighbours are separated by two dp_13 insets.
            if (spanIndex == 0) {
                outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_13);
            } else {
                outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_13);
            }
        }

        if (model instanceof SongEntity) {
            outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
            if (spanIndex == 0) {
                outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_13);
            } else {
                outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_13);
            }
            SongEntity entity = (SongEntity) model;
            // Audio songs override the insets just set: span index 0 gets right dp_16, span index
            // 2 gets dp_8 on both sides, and any other index gets left dp_16. For example, span
            // index 1 ends with left dp_16 and right dp_13.
            if ("audio".equals(entity.type)) {
                if (spanIndex == 0) {
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
                } else if (spanIndex != 2) {
                    outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
                } else {
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                    outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                }
            }
        }
    }
}
