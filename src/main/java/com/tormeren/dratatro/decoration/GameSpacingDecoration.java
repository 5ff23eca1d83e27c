/*
 * Sets spacing for game-screen grid items from each item view's String tag and the span its item
 * starts in. Items other than adapter position 0 get 20 dp left and right, and then the tag's case
 * overrides some sides. Nothing is set for position 0 or for a layout manager that is not a
 * GridLayoutManager, so those items keep the zeroed rect.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class GameSpacingDecoration extends RecyclerView.ItemDecoration{
    private Context context;

    public GameSpacingDecoration(Context context) {
        this.context = context;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this.context, dp);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // A null tag becomes "" so the switch cannot throw; unmatched tags keep the 20 dp defaults
        // with no top or bottom.
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());
        if(itemPosition !=0){
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                // The span index comes from the grid's SpanSizeLookup, so items wider than one
                // span report the span they start in.
                int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());

                outRect.left = dpToPx(20);
                outRect.right = dpToPx(20);

                switch (view_tag) {
                    case "game_list":
                        outRect.left = dpToPx(10);
                        outRect.right = dpToPx(10);
                        break;
                    case "game_title":
                        outRect.top = dpToPx(15);
                        // Headers get space on both top and bottom, unlike the other cases, which
                        // set only the top or only the sides.
                        outRect.bottom = dpToPx(8);
                        break;
                    case "play2learn_list":
                        outRect.left = dpToPx(0);
                        outRect.right = dpToPx(0);
                        break;
                    case "ad2":
                        outRect.top = dpToPx(25);
                        // Two items at spans 0 and 1 are 2 + 2 = 4 dp apart, and each keeps 20 dp
                        // on its outer edge.
                        if (spanIndex == 0) {
                            outRect.right = dpToPx(2);
                        } else if (spanIndex == 1) {
                            outRect.left = dpToPx(2);
                        }
                        break;
                    case "button":
                        outRect.left = dpToPx(0);
                        outRect.right = dpToPx(0);
                        break;

                }
            }
        }
    }
}
