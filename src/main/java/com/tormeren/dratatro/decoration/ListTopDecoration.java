/*
 * Adds 12 dp of top space to item views whose String tag equals ListSpacingDecoration.LIST_LIST
 * and leaves all other items with zero offsets. It sets no sides and makes no casts on the layout
 * manager, so it works with any LayoutManager. A null tag is read as an empty string, which
 * matches nothing.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

/**
 * 为某些需要在顶部添加间距的列表项添加间距
 */

public final class ListTopDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public ListTopDecoration(Context context) {
        this.context = context;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 当前item在所有item的位置（这里是从0开始算的）
        int itemPosition = parent.getChildAdapterPosition(view);
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());

        // 获取列表的布局管理
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        switch (view_tag) {
            case ListSpacingDecoration.LIST_LIST:
                // Only the top is set; the other sides keep the zeros from the super call.
                outRect.top = DensityUtils.dp2px(context, 12);
                break;
        }
    }


}
