/*
 * Sets RecyclerView item insets from each item view's tag: every item gets dp_20 side insets, and
 * items tagged "list_list" also get a dp_15 top inset with the inner side of the first two columns
 * narrowed to dp_10.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 只为tag为list_list的item设置上间距和两列之间间距的recyclerview分隔线
 */

public final class ListSpacingDecoration2 extends RecyclerView.ItemDecoration {

    private Context context;

    public ListSpacingDecoration2(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A null tag becomes the empty string, which matches no case in the switch below, so such
        // items keep only the default side insets.
        String tag = "";
        if (view.getTag() == null) {
            tag = "";
        } else {
            tag = (String) view.getTag();
        }
        // The layout manager must be a GridLayoutManager; the span index from its lookup decides
        // which side of a "list_list" item faces the neighbouring column.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
        outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_20);

        switch (tag) {
            case "list_list":
                outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
                // In two columns the shared gap is the first column's right dp_10 plus the second
                // column's left dp_10, while the outer edges keep dp_20.
                if (spanIndex == 0) {
                    outRect.right = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                } else if (spanIndex == 1) {
                    outRect.left = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                }
                break;
        }
    }
}
