/*
 * Base for ListView-style adapters with one row layout: getView inflates getLayoutId only when no
 * row can be reused, keeps a ViewHolder in the row's tag and hands it to the subclass's bindView.
 * findView caches lookups per row by view id.
 */
package com.dratatro.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratatro.common.util.ViewInflater;
import com.dratatro.common.bus.ViewUtils;

public abstract class ViewHolderAdapter extends BaseAdapter {
    public static final class ViewHolder {
        public final View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = ViewUtils.wrap(itemView);
        }

        // Looks the view up once and caches it by id
        public final <T extends View> T findView(int viewId) {
            View view = this.views.get(viewId);
            if (view != null) {
                return (T) view;
            }
            // A missing id stores null, so the next call for that id searches again.
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
            return (T) view;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(parent, getLayoutId());
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public abstract void bindView(ViewHolder viewHolder, int position);

    public abstract int getLayoutId();
}
