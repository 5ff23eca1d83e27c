/*
 * RecyclerView adapter over a List<T> kept in the inherited items field, which the constructors
 * and setItems keep non-null so counting and indexing never meet null. add, addItem, addFooter,
 * insert and addAll only change the list, so the view changes only after a notify call; removeAt
 * and remove2 send their own notices. In a grid, onAttachedToRecyclerView wraps the span lookup so
 * the last item fills a whole row.
 */
package com.dratatro.common.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListAdapter<T> extends AbstractListAdapter<List<T>> {
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public ListAdapter() {
        this(new ArrayList<T>());
    }

    public ListAdapter(List<T> items) {
        super(items);
        // Stands in an empty list when null was passed, so getItemCount and getItem never see
        // null.
        if (this.items == null) {
            this.items = new ArrayList();
        }
    }

    // 重新设置集合
    public final void setItems(List<? extends T> items) {
        if (items != null) {
            // Copies the given list, so later changes to the caller's list don't reach the
            // adapter. No notice is sent.
            this.items = new ArrayList(items);
        } else {
            this.items = new ArrayList();
        }
    }

    // 获得指定位置的item
    public final T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
        return this.items.get(position);
    }

    // 添加元素
    public final void add2(T item) {
        ensureList();
        this.items.add(item);
    }

    // 在指定位置插入元素
    public final void insert(int position, T item) {
        ensureList();
        // Position may range from 0 to size; an index past size throws.
        this.items.add(position, item);
    }

    public final void addAll2(int startPosition, Collection<? extends T> items) {
        ensureList();
        this.items.addAll(startPosition, items);
    }

    public final List<T> getItems() {
        // Returns the live list, so changes made through it also skip notices.
        return this.items;
    }

    // 移除一个元素
    public final void removeAt(int position) {
        // Uses the int overload, removing by index. An out-of-range position throws before any
        // notice is sent.
        this.items.remove(position);
        notifyItemRangeRemoved(position, 1);
        notifyDataSetChanged();
    }

    public final void remove2(T item) {
        if (item == null) {
            return;
        }
        // Removes the first element equal to item. The full refresh is sent even if nothing was
        // removed.
        this.items.remove(item);
        notifyDataSetChanged();
    }

    private void ensureList() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
    }

    /*
     * The same changes under the names the screens call; like add2 and addAll2 they send no change
     * notice.
     */

    public final void add(T item) {
        add2(item);
    }

    public final void addItem(T item) {
        add2(item);
    }

    // 添加列表底部的加载状态项
    public final void addFooter(T item) {
        add2(item);
    }

    public final void addAll(int startPosition, Collection<? extends T> items) {
        addAll2(startPosition, items);
    }

    // 局部刷新一项
    public final void refreshItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    public final int getLastPosition() {
        // Gives -1 for an empty list, so no position matches it in the span lookup.
        return getItemCount() - 1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The old lookup is kept so every other row keeps its span; with span count 3 and 10
            // items, position 9 gets 3 and positions 0 to 8 get the old value.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            // The last item spans the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Read on every call, so after a footer is added the new last item gets the
                    // full row.
                    if (position == getLastPosition()) {
                        return gridLayoutManager.getSpanCount();
                    }
                    GridLayoutManager.SpanSizeLookup lookup = originalLookup;
                    if (lookup != null) {
                        return lookup.getSpanSize(position);
                    }
                    // One span when there was no earlier lookup.
                    return 1;
                }
            });
        }
    }
}
