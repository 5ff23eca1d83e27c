/*
 * Renders an EmptyItem placeholder row in a RecyclerView list through the adapter-delegate base
 * type. Subclasses override the four getters to supply the title, description, button text and an
 * optional icon, and override onActionClick to react to the button. onBind reads all of them each
 * time a row is bound, so their values can change between binds.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.tormeren.dratatro.footer.EmptyItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class MyBaseEmptyDelegate extends AbsListItemAdapterDelegate {

    /**
     * Zero means no icon, and onBind then leaves the description's background untouched. Any other
     * value is used as a drawable resource for that background.
     */
    protected int getIconRes() {
        return 0;
    }

    protected String getButtonText() {
        return "";
    }

    protected String getTitle() {
        return "";
    }

    protected String getDescription() {
        return "";
    }

    @Override
    public final void onBind(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        CachedViewHolder cvh = (CachedViewHolder) holder;

        final TextView descTitle = (TextView) cvh.findView(R.id.tvDescTitle);
        final TextView desc = (TextView) cvh.findView(R.id.tvDesc);
        final Button actionButton = (Button) cvh.findView(R.id.btn_content);

        descTitle.setText(getTitle());
        desc.setText(getDescription());
        actionButton.setText(getButtonText());
        if (getIconRes() != 0) {
            desc.setBackgroundResource(getIconRes());
        }
        // The lambda calls onButtonClick, which forwards to onActionClick, so a subclass override
        // runs on each tap.
        actionButton.setOnClickListener(v -> onButtonClick(v));
    }

    private void onButtonClick(View v) {
        onActionClick();
    }

    protected void onActionClick() {
    }

    @Override
    public final boolean isForItem(Object item) {
        return item instanceof EmptyItem;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CachedViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.app_no_data_layout, parent, false));
    }
}
