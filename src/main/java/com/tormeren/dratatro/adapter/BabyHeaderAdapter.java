/*
 * Shows a row of image resources in which exactly one item carries a check mark. selectedIndex
 * starts at 0 and callers can read or set it. A tap stores the tapped position there, and
 * notifyDataSetChanged rebinds every row, so the mark moves to the new item.
 */
package com.tormeren.dratatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.util.ViewInflater;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class BabyHeaderAdapter extends RecyclerView.Adapter<BabyHeaderAdapter.HeaderViewHolder> {
    private List<Integer> items;
    public int selectedIndex = 0;

    public BabyHeaderAdapter(List<Integer> items) {
        this.items = items;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(ViewInflater.inflate(parent, R.layout.app_baby_header_item));
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.itemView.getContext();

        // Holders are recycled, so the mark is hidden first; without this step, a holder that
        // showed it for another position would keep it.
        holder.checkView.setVisibility(View.INVISIBLE);

        holder.image.setImageResource(items.get(position));
        // The listener captures the position at bind time; because each click rebinds all rows,
        // the captured positions stay current.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));

        if (selectedIndex == position) {
            holder.checkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(int index, View view) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        ImageView image;

        HeaderViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(com.dratatro.av.R.id.image);
            checkView = (ImageView) view.findViewById(R.id.ivSel);
        }
    }
}
