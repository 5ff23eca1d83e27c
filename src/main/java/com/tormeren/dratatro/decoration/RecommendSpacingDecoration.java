/*
 * Sets spacing for recommendation-screen grid items from each item view's String tag and the span
 * it starts in. Every item first gets 20 dp left and right, then its tag's case overrides some
 * sides; unknown or missing tags keep just those defaults. The layout manager must be a
 * GridLayoutManager, since the span lookup runs for every item.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class RecommendSpacingDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public RecommendSpacingDecoration(Context context) {
        this.context = context;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this.context, dp);

    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Null tags map to "" so the String switch is safe; a non-String tag fails the cast.
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());
        // 获取GridLayoutManager用于SpanSizeLookup和item自身的属性来计算得出当前的这个item在一行中所在的列
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());


        outRect.left = dpToPx(20);
        outRect.right = dpToPx(20);

        switch (view_tag) {
            case "recommend":
                // Items tagged "recommend" run edge to edge with space above and below.
                outRect.left = dpToPx(0);
                outRect.right = dpToPx(0);
                outRect.top = dpToPx(15);
                outRect.bottom = dpToPx(12);
                break;
            case "list_title":
                outRect.top = dpToPx(26);
                break;
            case "list_list":
                outRect.top = dpToPx(15);

                // Only spans 0 and 6 are matched: span 0 ends with right 11 and span 6 with left
                // 11, so they are 22 dp apart. Any other span keeps 20 dp on both sides.
                if (spanIndex == 0) {
                    outRect.right = dpToPx(11);
                } else if (spanIndex == 6) {
                    outRect.left = dpToPx(11);
                }
                break;
            case "audio_list":

                outRect.top = dpToPx(15);

                // This is a three-position rule: span 0 gets right 6, span 4 gets 13 on both
                // sides, and span 8 gets left 6. The gaps come to 6 + 13 = 19 dp each, with 20 dp
                // outer edges.
                if (spanIndex == 0) {
                    outRect.right = dpToPx(6);
                } else if (spanIndex == 4) {
                    outRect.left = dpToPx(13);
                    outRect.right = dpToPx(13);
                } else if (spanIndex == 8) {
                    outRect.left = dpToPx(6);
                }
                break;
            case "newest_list":
                // This case narrows both sides to 15 dp and sets no top.
                outRect.left = dpToPx(15);
                outRect.right = dpToPx(15);
                break;
            case "scene_recommend":
                outRect.top = dpToPx(15);
                // Same two-column rule as "list_list" with 7 dp inner sides, leaving 14 dp between
                // spans 0 and 6.
                if (spanIndex == 0) {
                    outRect.right = dpToPx(7);
                } else if (spanIndex == 6) {
                    outRect.left = dpToPx(7);
                }
                break;
            case "list_ad":
                outRect.top = dpToPx(15);
                outRect.bottom = dpToPx(5);
                break;
        }

    }

}
