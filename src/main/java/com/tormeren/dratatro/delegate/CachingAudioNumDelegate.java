/*
 * Renders a DownloadingItem row that shows a count label and an optional delete icon in a
 * RecyclerView list built on AbsListItemAdapterDelegate. The layout is inflated from the parent's
 * own context, so this delegate needs no Context at construction. The owner sets deleteMode and
 * onItemClickListener. Binding shows the icon only in deleteMode, and a tap on it passes the
 * DownloadingItem to the listener.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.DownloadingItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class CachingAudioNumDelegate extends AbsListItemAdapterDelegate {

    public Callback<ListItem> onItemClickListener;

    /**
     * This is consulted only in onBindViewHolder, so the adapter must rebind rows for a change to
     * show.
     */
    public boolean deleteMode;

    @Override
    public final boolean isForViewType(Object item) {
        return item instanceof DownloadingItem;

    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        final DownloadingItem model = (DownloadingItem) item;
        CachedViewHolder h = (CachedViewHolder) holder;
        ImageView deleteView = h.findView(R.id.ivCacheDelete);
        TextView tvNum = h.findView(R.id.tvNum);
        // The count is inserted at %d in the template. With model.count 12, the label shows 12 in
        // that position; a count of 0 shows 0.
        String numStr = String.format("共%d首", model.count);
        tvNum.setText(numStr);
        if (this.deleteMode) {
            deleteView.setVisibility(View.VISIBLE);
        } else {

            deleteView.setVisibility(View.GONE);

        }

        // setOnClickListener replaces any listener from this holder's earlier bind, so only the
        // current model is reported. No throttling is applied here, so each tap calls
        // onCountClick.
        deleteView.setOnClickListener(ve -> onCountClick(model, ve));
    }

    /**
     * Copies the listener to a local and does nothing when it is null; the clicked view is unused.
     */
    private void onCountClick(DownloadingItem v, View view) {
        Callback<ListItem> itemClickListener = this.onItemClickListener;
        if (itemClickListener != null) {
            itemClickListener.accept(v);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Using viewGroup's context removes any dependence on a stored Context field.
        return new CachedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.caching_audio_num_list_item, viewGroup, false));
    }

}
