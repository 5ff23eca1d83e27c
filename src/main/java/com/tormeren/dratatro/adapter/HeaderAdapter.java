/*
 * Shows a list of images given as drawable resource ids and keeps one of them marked as selected.
 * Tapping a row stores its position in selectedPosition and rebinds every row, so the selection
 * icon moves to the tapped row.
 */
package com.tormeren.dratatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.util.ViewInflater;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selectedIcon;

        HeaderViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(com.dratatro.av.R.id.image);
            selectedIcon = (ImageView) view.findViewById(R.id.ivSel);
        }
    }

    /**
     * Position whose row shows the selection icon; it starts at 0, so the first row is marked
     * until another is tapped.
     */
    public int                         selectedPosition = 0;
    /**
     * Each entry is a drawable resource id passed straight to setImageResource.
     */
    private         List<Integer> items;

    public HeaderAdapter(List<Integer> list) {
        items = list;
    }

    private void onItemClick(int i, View view) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HeaderViewHolder(
                ViewInflater.inflate(viewGroup, R.layout.app_baby_header_item));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.itemView.getContext();
        // The icon is hidden first because holders are reused; without this, a recycled row could
        // keep the icon of a row that was selected before.
        headerViewHolder.selectedIcon.setVisibility(View.GONE);
        headerViewHolder.image.setImageResource(items.get(i).intValue());
        headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeaderAdapter.this.onItemClick(i, view);
            }
        });
        if (selectedPosition == i) {
            headerViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
    }
}
