/*
 * Sets the padding of each item in a grid RecyclerView from a string tag stored on the item view
 * and from the item's span index. getItemOffsets reads the tag and resolves it to a small type
 * code. It then overwrites the default dp_20 left and right offsets for the recognised tags.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.util.DeviceUtils;
import com.xmyj_4399.nursery_rhyme.R;

public final class CategorySpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * The context is only used to read dimension resources on each offset call.
     */
    private Context context;

    public CategorySpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        // A missing tag becomes the empty string, which matches no case; a tag that is not a
        // String makes this cast throw ClassCastException.
        String tag = view.getTag() == null ? "" : (String) view.getTag();
        // The layout manager must be a GridLayoutManager, or this cast throws.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridLayoutManager.getSpanCount());
        rect.left = this.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        rect.right = this.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        char tagType = 65535;
        // Each case checks the hash first and then confirms with equals, so any other text keeps
        // tagType 65535 and falls through to the default branch, which keeps only the dp_20 sides.
        switch (tag.hashCode()) {
            case -1563345227:
                if (tag.equals("class_recommend")) {
                    tagType = 2;
                    break;
                }
                break;
            case -1224316001:
                if (tag.equals("list_list")) {
                    tagType = 1;
                    break;
                }
                break;
            case 630714758:
                if (tag.equals("play2learn")) {
                    tagType = 0;
                    break;
                }
                break;
        }
        switch (tagType) {
            case 0:
                rect.top = this.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                rect.left = this.context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                rect.right = this.context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                return;
            case 1:
                rect.top = this.context.getResources().getDimensionPixelSize(R.dimen.dp_16);
                // In a list_list row, the first span gets dp_12 on the right and dp_20 on the
                // left, and the third span gets the reverse. Any other span keeps dp_20 on both
                // sides.
                if (spanIndex == 0) {
                    rect.right = this.context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                    return;
                } else if (spanIndex == 2) {
                    rect.left = this.context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                    return;
                } else {
                    return;
                }
            case 2:
                // class_recommend items sit flush, with zero side offsets and only a dp_20 top
                // gap.
                rect.left = DeviceUtils.dp2px(0.0f);
                rect.top = this.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                rect.right = DeviceUtils.dp2px(0.0f);
                return;
            default:
                return;
        }
    }
}
