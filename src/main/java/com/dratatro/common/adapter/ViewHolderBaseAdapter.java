package com.dratatro.common.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratatro.common.util.Objects;
import com.dratatro.common.util.ViewInflater;

/**
 * An adapter that encourages holding view references using
 * the {@link ViewHolder} pattern, instead of calling findViewById
 * on every bind operation.
 */
public abstract class ViewHolderBaseAdapter extends BaseAdapter {
    /**
     * Lives in the convertView tag, so one holder stays with one inflated row for the life of that
     * view.
     */
    public static final class ViewHolder {
        private SparseArray<View> views;
        // The view to which this view holder refers
        public final View itemView;
    
        public ViewHolder(View view) {
            this.itemView = Objects.requireNonNull(view);
            views = new SparseArray<>();
        }
    
        /**
         * @param id the resource id of the view
         * @return a view referenced by the view holder
         */
        public final <T extends View> T findView(@IdRes int id) {
            // A cached entry is returned at once, so each id is looked up in the hierarchy only
            // the first time.
            View view = views.get(id);
            if (view != null) {
                //noinspection unchecked
                return (T) view;
            }
        
            view = itemView.findViewById(id);
            // A null result is stored too, but the next call sees null and searches the hierarchy
            // again.
            views.put(id, view);
            //noinspection unchecked
            return (T) view;
        }
    }


    @LayoutRes public abstract int getItemLayoutId();

    public abstract void bindView(ViewHolder holder, int position);

    @Override public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is given; a recycled view must carry a
        // ViewHolder tag set here.
        if (convertView == null) {
            convertView = ViewInflater.inflate(parent, getItemLayoutId());
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }
}
