/*
 * Supplies the rows of the main tab bar. Every position is accepted, each row is inflated from the
 * tab item layout, and the icon and text come from the MainTab at that position. The holder's two
 * views are filled by ButterKnife when the holder is built.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.adapter.BaseAdapterDelegate;
import com.dratatro.common.adapter.TypedViewHolder;
import com.dratatro.common.util.ViewInflater;
import com.tormeren.dratatro.model.MainTab;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * MainTabDelegate: main tab recycler view item delegate
 */
public final class MainTabDelegate extends BaseAdapterDelegate<List<MainTab>> {

    /**
     * 所有的tab项都由此Delegate处理
     */
    @Override
    public final boolean isForViewType(List<MainTab> items, int position) {
        // Returns true for every position, so every tab row is accepted by this delegate.
        return true;
    }

    /**
     * 创建tab项的ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.app_activity_main_tab_recycler_item));
    }

    /**
     * 绑定tab的图标与文字
     */
    @Override
    public final void onBindViewHolder(List<MainTab> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position must be a valid index into items, or get throws.
        MainTab item = items.get(position);
        // The icon is a drawable resource id, applied as the RadioButton's background.
        viewHolder.icon.setBackgroundResource(item.icon);
        viewHolder.text.setText(item.text);
    }

    public static class ViewHolder extends TypedViewHolder<MainTab> {

        /**
         * Filled by MainTabDelegate$ViewHolder_ViewBinding from the ids below.
         */
        @BindView(R.id.icon)
        RadioButton icon;
        /**
         * Both fields stay null until ButterKnife.bind runs in the constructor.
         */
        @BindView(R.id.text)
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding here, once per holder, means onBindViewHolder only sets values and never
            // looks views up.
            ButterKnife.bind(this, itemView);
        }
    }

}
