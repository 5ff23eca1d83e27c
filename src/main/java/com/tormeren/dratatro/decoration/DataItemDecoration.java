/*
 * Base for RecyclerView decorations that need the list's items and a Context. The constructor
 * keeps the item list, and getItemOffsets fills context from the RecyclerView before a subclass
 * adds its own offsets.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.ListItem;

import java.util.List;

/**
 * 基础的ItemDecoration
 */
public abstract class DataItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This list is stored but not read by this class.
     */
    List<ListItem> dataList;
    protected Context context;
    /**
     * The list is kept by reference, so changes made to that same list object elsewhere are seen
     * here.
     */
    public DataItemDecoration(List<ListItem> dataList){
        this.dataList = dataList;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // context is refreshed from the parent on every call, so subclasses can use it only after
        // calling super.
        context = parent.getContext();
    }
}
