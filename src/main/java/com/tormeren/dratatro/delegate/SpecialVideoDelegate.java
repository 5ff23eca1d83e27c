/*
 * Renders ItemEntity rows whose type is "video", showing a cover image and a title. It uses the
 * same layout as the special recommend video rows. Matching and binding go through the overridable
 * matchesVideo and bindItem, while the layout is fixed by the final onCreateViewHolder.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.model.ItemEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class SpecialVideoDelegate extends AbsListItemAdapterDelegate {

    @Override
    public boolean isForViewType(Object viewType, List items, int position) {
        return matchesVideo((SerializableModel) viewType);
    }

    protected boolean matchesVideo(SerializableModel viewType) {
        return viewType instanceof ItemEntity
                && ("video".equals(((ItemEntity) viewType).type));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CachedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_home_special_recommend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((ItemEntity) model, (CachedViewHolder) holder, payloads);
    }

    /**
     * Unlike the other special rows, this one never reads count, so the count view stays hidden on
     * every bind.
     */
    protected void bindItem(ItemEntity spec, CachedViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(spec.showType);
        SimpleDraweeView imgAvatar = holder.findView(R.id.sdvImg);
        ImageLoader.load(imgAvatar, spec.pic);
        TextView tvTitle = holder.findView(R.id.tvTitle);
        TextView tvCount = holder.findView(R.id.tvCount);
        tvTitle.setText(spec.title);
        // Hiding it here also clears any count a recycled holder showed.
        tvCount.setVisibility(View.GONE);
    }
}
