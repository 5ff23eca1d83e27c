/*
 * Wraps a RecyclerView item view and keeps each findViewById result in a SparseArray keyed by view
 * id, so later binds reuse the lookup; bindText and bindImage fetch their view through that cache
 * and then set text or start an image load.
 */
package com.dratatro.common.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;

/**
 * View wrapper for caching views, to avoid calling findViewById
 * on every bindView() call
 */
public class CachedViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public CachedViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * @return a view referenced by the view holder
     */
    public final <T extends View> T findView(@IdRes int id) {
        View view = views.get(id);
        // A missing id stores null, so that id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        //noinspection unchecked
        return (T) view;
    }

    public final TextView bindText(@IdRes int id, String text) {
        TextView view = findView(id);
        view.setText(text);
        return view;
    }

    public final SimpleDraweeView bindImage(@IdRes int id, String url) {
        SimpleDraweeView view = findView(id);
        // A null or empty url is passed on as an empty Uri.
        ImageLoader.load(view, url);
        return view;
    }
}
