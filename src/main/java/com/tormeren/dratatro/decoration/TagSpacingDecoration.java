/*
 * Sets insets from each item view's tag string in grid lists. It skips the first adapter position
 * and any non-grid layout manager; otherwise every item gets dp_20 side insets, and a switch on
 * the tag then overrides the top and side values for each kind of row. A missing tag, or one that
 * matches no case, keeps only the dp_20 sides. The bottom inset is never set here, so vertical
 * spacing comes only from each row's top inset.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.util.DeviceUtils;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 根据tag来划分item间距的recyclerview分隔线
 */

public final class TagSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public TagSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A null tag maps to the empty string, which no case below matches; a non-null tag is cast
        // to String.
        String tag = "";
        if (view.getTag() == null) {
            tag = "";
        } else {
            tag = (String) view.getTag();
        }
        // The item at adapter position 0 gets nothing beyond what the base call leaves in outRect.
        if (position == 0) {
            return;
        }

        // Guards the cast below; with a LinearLayoutManager, for example, no insets are added at
        // all.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
        outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        switch (tag) {
            case "list_title":
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_28);

                break;
            case "list_list":
            case "video_list":
                // Both list row kinds share a dp_18 top inset; span index 0 narrows its right side
                // to dp_12, and a span index of 10 narrows its left side instead.
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
                if (spanIndex == 0) {
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                } else if (spanIndex == 10) {
                    outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
                break;
            case "list_ad":
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                break;
            case "cartoon_list":
                // Cartoon rows replace the default sides with dp_14 and add a dp_20 top inset.
                outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
                outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                break;
            case "ad1":
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                break;
            case "button":
                outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
                break;
            case "exclusive_train":
                // Both sides are set from DeviceUtils.dp2px(0), which replaces the dp_20 default;
                // the top is left unchanged.
                outRect.left = DeviceUtils.dp2px(0);
                outRect.right = DeviceUtils.dp2px(0);
                break;
            case "scene_recommend":
                outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                break;
            case "ad2":
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
                // Uses the same column rule as the list rows, but the inner side is narrowed to
                // dp_5.
                if (spanIndex == 0) {
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                } else if (spanIndex == 10) {
                    outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
                }
                break;
            case "play2learn":
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                break;
        }
    }
}
