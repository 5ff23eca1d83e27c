/*
 * Binds a list of time-label strings for a rest-time setting and marks one row as selected with a
 * check icon. The caller sets the public selectedPosition and rebinds, and onBind compares it with
 * each row's adapter position.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class RestTimeListDelegate extends AbsListItemAdapterDelegate {
    private Context context;
    /**
     * Adapter position of the checked row. The int default of 0 checks the first row until this is
     * set, and a value outside the list checks none.
     */
    public int selectedPosition;

    public RestTimeListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CacheDownloadingDelegate.VideoItemHolder(LayoutInflater.from(context).inflate(R.layout.time_rest_set_item, parent, false));
    }

    @Override
    public final boolean isForItem(Object item) {
        // Returns true for any item, so onBind assumes each item is a String.
        return true;
    }

    @Override
    public final void onBind(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        String time = (String) item;
        CachedViewHolder cvh = (CachedViewHolder) holder;
        TextView tvTime = (TextView) cvh.findView(R.id.tvTime);
        ImageView ivSelect = (ImageView) cvh.findView(R.id.ivCheckStatus);
        cvh.findView(R.id.linContair);
        tvTime.setText(time);
        // The icon is hidden first because holders are recycled. Without this reset, a row reused
        // from the selected position would keep its check.
        ivSelect.setVisibility(View.GONE);
        if (selectedPosition == position) {
            ivSelect.setVisibility(View.VISIBLE);
        }
    }
}
