package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratatro.common.model.SerializableModel;

import java.util.List;

/**
 * 基础的ItemDecoration
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This list is stored but not read by this class.
     */
    List<SerializableModel> items;
    protected Context context;
    public BaseItemDecoration(List<SerializableModel> items){
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // context is refreshed from the parent on every call, so subclasses can use it only after
        // calling super.
        context = parent.getContext();
    }
}
