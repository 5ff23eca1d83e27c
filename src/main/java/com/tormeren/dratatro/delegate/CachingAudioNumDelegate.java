package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util.function.Consumer;
import com.tormeren.dratatro.model.CachingNumEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * Delegate for the row that shows the count of audio items being cached.
 */
public class CachingAudioNumDelegate extends AbsListItemAdapterDelegate {

    public Consumer<SerializableModel> itemClickListener;

    public boolean deleteMode;

    @Override
    public final boolean isForViewType(Object item) {
        return item instanceof CachingNumEntity;

    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        final CachingNumEntity model = (CachingNumEntity) item;
        CachedViewHolder h = (CachedViewHolder) holder;
        ImageView deleteView = h.findView(R.id.ivCacheDelete);
        TextView tvNum = h.findView(R.id.tvNum);
        // For example, a cachingNum of 5 gives "共5首".
        String numStr = String.format("共%d首", model.cachingNum);
        tvNum.setText(numStr);
        if (this.deleteMode) {
            deleteView.setVisibility(View.VISIBLE);
        } else {

            deleteView.setVisibility(View.GONE);

        }

        // Only the delete button reacts to clicks, and it passes the count entity to
        // itemClickListener.
        deleteView.setOnClickListener(ve -> onCountClick(model, ve));
    }

    private void onCountClick(CachingNumEntity v, View view) {
        // Read into a local once, so a listener cleared meanwhile is not called.
        Consumer<SerializableModel> itemClickListener = this.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.accept(v);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CachedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.caching_audio_num_list_item, viewGroup, false));
    }

}
