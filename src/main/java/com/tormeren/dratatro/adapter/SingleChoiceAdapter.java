/*
 * Lists strings as checkbox rows in a RecyclerView. Only the row at selectedPosition, 0 at first,
 * is checked. Tapping a checkbox stores that row's position as selected and passes the row view
 * and position to the listener, if one is set.
 */
package com.tormeren.dratatro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dratatro.common.util.ViewInflater;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {

    public interface OnItemSelectListener {
        void onItemClick(View view, int i);
    }

    private List<String> items;
    /**
     * Public so callers can choose the selected row. selectItem calls no notify method, so other
     * rows show the new choice only when they are bound again, for example if the listener
     * refreshes the adapter.
     */
    public int selectedPosition = 0;
    public OnItemSelectListener listener;

    public SingleChoiceAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleChoiceViewHolder(ViewInflater.inflate(parent, R.layout.app_per_brand_item));
    }

    @Override
    public void onBindViewHolder(SingleChoiceViewHolder holder, final int position) {
        holder.checkBox.setText(items.get(position));
        // Both branches are needed because holders are recycled: a row last bound as selected must
        // be unchecked again.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The position captured here is the one the row was last bound with, and it is what the
        // listener receives.
        holder.checkBox.setOnClickListener((v) -> selectItem(position, holder, v));
    }

    private void selectItem(int position, SingleChoiceViewHolder holder, View view) {
        this.selectedPosition = position;
        if (listener != null) {
            listener.onItemClick(holder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the checkbox once when the holder is created, so binding does not search the view tree
     * each time.
     */
    static final class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        SingleChoiceViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbTitle);
        }
    }

}
