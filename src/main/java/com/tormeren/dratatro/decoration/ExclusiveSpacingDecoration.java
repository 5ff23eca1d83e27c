/*
 * Sets per-item spacing in a grid list from each item view's String tag and the column its item
 * starts in. Every item except adapter position 0 first gets 20 dp on the left and right, and the
 * matching tag case then overrides some sides. Any layout manager other than GridLayoutManager,
 * and position 0, leave the rect all zero. Untagged or unknown tags keep only the 20 dp sides.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class ExclusiveSpacingDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public ExclusiveSpacingDecoration(Context context) {
        this.context = context;
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this.context, dp);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The super call has already zeroed outRect, so any side not set below stays 0.
        int itemPosition = parent.getChildAdapterPosition(view);
        // Null tags map to the empty string so the String switch does not throw; a non-String tag
        // fails the cast.
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());
        if(itemPosition !=0){
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                // getSpanIndex gives the span where this item starts within its row, according to
                // the grid's SpanSizeLookup, and it drives the inner column checks.
                int spanIndex = manager.getSpanSizeLookup().getSpanIndex(itemPosition, manager.getSpanCount());

                outRect.left = dpToPx(20);
                outRect.right = dpToPx(20);

                // Cases that set no side keep the 20 dp defaults; for example, "list_title" ends
                // with top 28, left 20, right 20 and bottom 0.
                switch (view_tag) {
                    case "list_list":
                    case "video_list":

                        // Both list tags fall through to this shared rule. An item at span 0 ends
                        // with left 20 and right 12, one at span 10 with left 12 and right 20, and
                        // any other span index keeps 20 on both sides.
                        outRect.top = dpToPx(17);
                        if (spanIndex == 0) {
                            outRect.right = dpToPx(12);
                        }else if(spanIndex == 10){
                            outRect.left = dpToPx(12);
                        }
                        break;
                    case "scene_recommend":
                        outRect.left = dpToPx(8);
                        outRect.right = dpToPx(8);
                        outRect.top =  dpToPx(20);
                        break;
                    case "exclusive_train":
                        outRect.left = dpToPx(0);
                        outRect.right = dpToPx(0);
                        break;

                    case "list_title":
                        outRect.top = dpToPx(28);
                        break;
                    case "ad1":
                    case "list_ad":
                        outRect.top = dpToPx(10);
                        break;
                    case "ad2":
                        outRect.top = dpToPx(18);
                        // Same column rule as the list tags, with 5 dp on the inner side instead
                        // of 12.
                        if (spanIndex == 0) {
                            outRect.right = dpToPx(5);
                        }else if(spanIndex ==10){
                            outRect.left = dpToPx(5);
                        }
                        break;
                    case "cartoon_list":
                        outRect.top = dpToPx(20);
                        outRect.left = dpToPx(14);
                        outRect.right = dpToPx(14);
                        break;
                    case "play2learn":
                        outRect.top = dpToPx(20);
                        outRect.left = dpToPx(10);
                        outRect.right = dpToPx(10);
                        break;
                    case "button":
                        outRect.top = dpToPx(15);
                        outRect.left = dpToPx(10);
                        outRect.right = dpToPx(10);
                        break;
                }
            }

        }

    }


}
