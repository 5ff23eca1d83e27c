package com.dratatro.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

/**
 *
 * A list item delegate, for cases where items inside of a list need to act as separate view types
 *
 * @param <I>
 * The type of items handled by this delegate.
 * @param <T>
 * The type of items managed in the list
 * @param <VH>
 * The type of {@link RecyclerView.ViewHolder} to create
 */
public abstract class AbsListItemAdapterDelegate<I extends T, T, VH extends RecyclerView.ViewHolder>
    extends AdapterDelegate implements android.arch.lifecycle.LifecycleObserver {
    
    /**
     * Binds the {@code payloads} to the {@code viewHolder} for the item
     * located at the specified {@code position} in the {@code items} list
     * 
     * @param items
     * The list holding the items
     * @param position
     * The position in {@code items} of the item to be bound.
     * @param viewHolder
     * The {@link VH} whose contents should be updated to
     * represent the item.
     * @param payloads
     * A list of payloads to update the view.
     */
    @Override
    public final void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        //noinspection unchecked
        onBind((I) ((List) items).get(position), (VH) viewHolder, payloads, position);
    }

    /**
     * Checks whether this delegate handles the item located
     * at the specified {@code position} in the {@code items} list
     * 
     * @param items
     * The list holding the items
     * @param position
     * The position in {@code items} to check
     */
    @Override
    public final boolean isForViewType(Object items, int position) {
        //noinspection unchecked
        return isForItem((T) ((List) items).get(position));
    }


    /**
     * Creates the view holder for this delegate.
     *
     * @param parent The {@link ViewGroup} into which the new view holder will be added.
     *
     * @return {@link VH}
     */
    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * Binds a single item to its view holder.
     *
     * @param item The item to bind.
     * @param viewHolder {@link VH}
     * @param payloads A list of partial change data
     * @param position The position of the item within the list.
     */
    protected void onBind(I item, VH viewHolder, List<Object> payloads, int position) {
        onBindViewHolder(item, viewHolder, payloads, position);
    }

    /**
     * Checks whether this delegate is taking care of the given item
     * but includes compile time type information to avoid the usual type cast.
     *
     * @param item T
     *
     * @return boolean {@code true} if this delegate handles the item, otherwise {@code false}.
     */
    protected boolean isForItem(T item) {
        return isForViewType(item);
    }

    /*
     * The same two steps under the other names the delegates override: a delegate overrides one
     * pair (isForItem/onBind or isForViewType/onBindViewHolder), and each unoverridden step falls
     * through to the next name.
     */

    public boolean isForViewType(Object item) {
        return false;
    }

    public void onBindViewHolder(Object item, RecyclerView.ViewHolder viewHolder, List payloads, int position) {
    }
}
