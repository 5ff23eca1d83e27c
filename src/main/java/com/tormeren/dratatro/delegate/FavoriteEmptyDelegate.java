/*
 * Renders the placeholder row shown when a list has no data. Any EmptyItem is claimed, gets the
 * no-data layout, and on each bind has that layout's content button passed to bindButton.
 * bindButton does nothing here, so a subclass decides what the button shows and does.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.EmptyItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 空数据的处理Delegate
 */
public class FavoriteEmptyDelegate extends AbsListItemAdapterDelegate {
    /**
     * Built once from the constructor's context and reused for every holder this delegate creates.
     */
    private LayoutInflater inflater;
    /**
     * Kept only so it can be handed to bindButton on each bind.
     */
    private Context context;

    public FavoriteEmptyDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 判断能否处理当前item
     */
    @Override
    public final boolean isForViewType(Object item) {
        // The cast means every item passed here must be a ListItem, or it throws. A null item
        // passes the cast and gives false.
        return (ListItem) item instanceof EmptyItem;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent keeps the layout's own size attributes, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.app_no_data_layout, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(root);
        return viewHolder;
    }

    /**
     * 数据绑定
     */
    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        // 绑定没有数据时的按钮内容
        bindButton((Button) ((ItemViewHolder) holder).findView(R.id.btn_content), context);
    }

    /**
     * 此方法是针对button的处理，由子类决定如何显示的button
     */
    protected void bindButton(Button button, Context context) {
    }

}
