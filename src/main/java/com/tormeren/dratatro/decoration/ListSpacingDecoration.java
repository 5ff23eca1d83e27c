/*
 * Gives grid items 20 dp left and right and, for views tagged with LIST_LIST, a 15 dp top and a
 * narrower inner side in two columns. The tag is read as a String, with null treated as empty, and
 * the layout manager must be a GridLayoutManager. LIST_LIST is package-visible and is also matched
 * by ListTopDecoration, so both decorations key on the same tag.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public ListSpacingDecoration(Context context) {
        this.context = context;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this.context, dp);

    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // A null tag becomes "" so the switch does not throw; unmatched tags end with only the 20
        // dp sides.
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // This span lookup runs for every item, even when the tag does not use it, so the grid
        // cast applies to all items.
        int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());


        outRect.left = dpToPx(20);
        outRect.right = dpToPx(20);
        switch (view_tag) {
            case LIST_LIST:
                outRect.top = dpToPx(15);

                // Items at spans 0 and 1 are 10 + 10 = 20 dp apart, which matches the 20 dp outer
                // edges; any other span keeps 20 on both sides.
                if (spanIndex == 0) {
                    outRect.right = dpToPx(10);
                } else if (spanIndex == 1) {
                    outRect.left = dpToPx(10);
                }
                break;
        }
    }

    static final String LIST_LIST = "list_list";
}
