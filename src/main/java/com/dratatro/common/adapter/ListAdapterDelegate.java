/*
 * Makes isForViewType final and routes it to the public matchesType, so subclasses state their
 * match rule in one place and code outside the delegate can ask it too.
 */
package com.dratatro.common.adapter;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

/**
 * A delegate over the adapter's item list; {@link #matchesType} decides, from the list and the
 * position, whether this delegate shows that item.
 *
 * @param <T> The type of the data set of the adapter (the item list)
 */
public abstract class ListAdapterDelegate<T> extends AdapterDelegate<T> {

    @Override
    protected final boolean isForViewType(T items, int position) {
        return matchesType(items, position);
    }

    public abstract boolean matchesType(T items, int position);
}
