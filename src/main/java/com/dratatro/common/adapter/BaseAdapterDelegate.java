/*
 * Routes the library's create and bind callbacks to the hooks createViewHolder and bindViewHolder,
 * whose defaults return null and do nothing.
 */
package com.dratatro.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

/**
 * A delegate over the adapter's whole data set {@code T}; subclasses override either the library's
 * onCreateViewHolder/onBindViewHolder or createViewHolder/bindViewHolder.
 *
 * @param <T> The type of the data set of the adapter
 */
public abstract class BaseAdapterDelegate<T> extends AdapterDelegate<T> {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindViewHolder(items, position, holder, payloads);
    }

    /**
     * A delegate that can match a position must override this or onCreateViewHolder, since this
     * default hands RecyclerView a null holder.
     */
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return null;
    }

    protected void bindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }
}
