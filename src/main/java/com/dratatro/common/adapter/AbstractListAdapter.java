/*
 * Implements a RecyclerView adapter that hands view types, holder creation and binding to an
 * AdapterDelegatesManager, passing it the whole data set items rather than single elements.
 * Delegates are registered through addDelegate or its aliases, and every type lookup and bind then
 * asks the manager with items and the position. After a delegate binds a row, the adapter attaches
 * click and long-click listeners that call back with the full data set and a position.
 */
package com.dratatro.common.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.List;

/**
 * An abstract adapter that hands view types, view creation and binding to its delegates
 */
public abstract class AbstractListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter never copies this; delegates read it directly on every type lookup and bind.
     */
    protected T items;
    @Nullable public OnItemClickListener<T> onItemClickListener;
    @Nullable private LongClickGuard<T> longClickGuard;
    /**
     * Holds the registered delegates, which alone decide each position's view type, holder and
     * binding, so every delegate must be added before RecyclerView first asks for a view type.
     */
    private AdapterDelegatesManager<T> delegates = new AdapterDelegatesManager<>();

    public interface OnItemClickListener<T> {
        void onItemClick(T items, int position, RecyclerView.ViewHolder holder);
    }
    
    public interface LongClickGuard<T> {
        boolean isLongClickEnabled();
    }

    public AbstractListAdapter(T items) {
        this.items = items;
    }

    @Override public final int getItemViewType(int position) {
        return delegates.getItemViewType(items, position);
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    /**
     * Left empty because RecyclerView routes binding through the payload overload below.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {}

    /**
     * Click listeners are set again on every bind; a tap reports the holder's current adapter
     * position, or the bind-time one while the holder has none.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The delegate binds first and the listeners are set afterwards, so a click or long-click
        // listener that a delegate puts on itemView is replaced whenever this adapter has its own.
        delegates.onBindViewHolder(items, position, viewHolder, payloads);
        // Checked at bind time: a listener set later reaches a row only after that row is bound
        // again.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(v -> dispatchItemClick(position, viewHolder, v));
        }
        if (longClickGuard != null) {
            viewHolder.itemView.setOnLongClickListener(v -> dispatchItemLongClick(position, viewHolder, v));
        }
    }

    private void dispatchItemClick(int position, RecyclerView.ViewHolder viewHolder, View v) {
        // Example: a row is bound at position 3, then an item is inserted above it without a
        // rebind; the tap reports 4, because the holder's current position wins.
        int current = viewHolder.getAdapterPosition();
        onItemClickListener.onItemClick(items, current == RecyclerView.NO_POSITION ? position : current, viewHolder);
    }

    /**
     * The return value decides whether the long press is consumed; no other action is taken here.
     */
    private boolean dispatchItemLongClick(int position, RecyclerView.ViewHolder viewHolder, View v) {
        return longClickGuard.isLongClickEnabled();
    }

    /**
     * Returns the manager so several delegates can be added in a chain.
     */
    public final AdapterDelegatesManager<T> addDelegate(AdapterDelegate<T> delegate) {
        return delegates.addDelegate(delegate);
    }

    /**
     * Same as {@link #addDelegate}, under the names some screens call.
     */
    public final AdapterDelegatesManager<T> add(AdapterDelegate<T> delegate) {
        return addDelegate(delegate);
    }

    public final AdapterDelegatesManager<T> add2(AdapterDelegate<T> delegate) {
        return addDelegate(delegate);
    }
}
