/*
 * Supplies the footer row shown when a list has no more data, matching EmptyEntity entries and
 * tinting the row's root background according to a style string fixed at construction.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.EmptyEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class NoMoreDataDelegate extends AbsListItemAdapterDelegate {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Must be non-null, since binding calls equals on it.
     */
    private String style;

    public NoMoreDataDelegate(Context context, String style) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.style = style;
    }

    @Override
    public final boolean isForViewType(Object items) {
        ListItem item = (ListItem) items;
        if (item instanceof EmptyEntity) {
            return true;
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new com.dratatro.common.adapter.ItemViewHolder(inflater.inflate(R.layout.app_nomore_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object items, RecyclerView.ViewHolder holder, List payloads, int position) {
        com.dratatro.common.adapter.ItemViewHolder viewHolder = (com.dratatro.common.adapter.ItemViewHolder) holder;
        View view1 = viewHolder.findView(R.id.root_layout);
        // The style is the same for every holder of this delegate, so recycled rows always take
        // the same branch; any value other than "5" or "2" leaves the layout's own background.
        if (style.equals("5")) {
            // -1 as an ARGB int is opaque white.
            view1.setBackgroundColor(-1);
        } else if (style.equals("2")) {
            view1.setBackgroundColor(Color.parseColor("#F1EFF0"));
        }
    }


}
