package com.dratatro.common.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter framework for lists
 */
public final class ArrayListAdapter<T> extends AbstractListAdapter<List<T>> {
    /**
     * Wraps a list of {@code items} in a new adapter
     * 
     * @param items
     * A list of {@code T} to use as the dataset of the new adapter
     */
    public ArrayListAdapter(@Nullable List<T> items) {
        super(items);
        // A null list passed to the parent is swapped for an empty one, so items is never null
        // after construction.
        if (items == null) {
            this.items = new ArrayList<T>();
        }
    }

    /**
     * Creates a new, empty adapter
     */
    public ArrayListAdapter() {
        this(new ArrayList<T>());
    }

    @Override public final int getItemCount() {
        return items.size();
    }

    public final void setItems(@Nullable List<? extends T> items) {
        if (items != null) {
            // The given list is copied, so later changes to the caller's list do not reach the
            // adapter.
            this.items = new ArrayList<T>(items);
        }
        else {
            this.items = new ArrayList<T>();
        }
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    public final void addItem(T item) {
        ensureList();
        items.add(item);
    }

    /**
     * index must be within 0 to size, or the list throws IndexOutOfBoundsException.
     */
    public final void addItems(int index, @NonNull Collection<? extends T> items) {
        ensureList();
        this.items.addAll(index, items);
    }

    /**
     * This is the live list, not a copy; changes made through it skip any change notification.
     */
    @NonNull public final List<T> getItems() {
        return items;
    }

    public final void removeAt(int position) {
        items.remove(position);
        notifyItemRangeRemoved(position, 1);
        notifyDataSetChanged();
    }

    public final void removeItem(T item) {
        if (item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public final int getLastPosition() {
        // Returns -1 when the list is empty.
        return getItemCount() - 1;
    }

    private void ensureList() {
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
    }

    // In a grid, the last item spans the whole row
    @Override public final void onAttachedToRecyclerView(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup previousLookup = glm.getSpanSizeLookup();
            // Wraps any lookup already set, so only the last position gets a full row and others
            // keep their earlier span.
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public final int getSpanSize(int position) {
                    // With 5 items, position 4 gets glm.getSpanCount() spans and positions 0 to 3 fall
                    // through.
                    if (position == getLastPosition()) return glm.getSpanCount();
                    else {
                        return (previousLookup != null) ?
                            previousLookup.getSpanSize(position) :
                            1;
                    }
                }
            });
        }
    }
}
