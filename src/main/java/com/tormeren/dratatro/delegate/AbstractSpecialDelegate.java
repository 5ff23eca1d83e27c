/*
 * Renders "v_spec" ItemEntity rows as a card with a cover image, a title and an optional total
 * count. The adapter first calls isForViewType, which hands the test to the overridable
 * matchesSpecial. onCreateViewHolder and onBindViewHolder likewise forward to createHolder and
 * bindItem, so a subclass can change the test, the layout or the binding one at a time.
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
import com.dratatro.common.util2.ResourceUtils;
import com.tormeren.dratatro.model.ItemEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class AbstractSpecialDelegate extends AbsListItemAdapterDelegate {
    @Override
    public boolean isForViewType(Object viewType, List items, int position) {
        // The cast throws ClassCastException if the list holds anything that is not a
        // SerializableModel.
        return matchesSpecial((SerializableModel) viewType);
    }

    protected boolean matchesSpecial(SerializableModel viewType) {
        return viewType instanceof ItemEntity
                && ("v_spec".equals(((ItemEntity) viewType).type));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((ItemEntity) model, (CachedViewHolder) holder, payloads);
    }

    protected CachedViewHolder createHolder(ViewGroup parent) {
        return new CachedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_special_list_item, parent, false));
    }

    /**
     * Each view is written on every bind because holders are recycled between rows.
     */
    protected void bindItem(ItemEntity spec, CachedViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(spec.showType);
        SimpleDraweeView imgAvatar = holder.findView(R.id.sdvImg);
        ImageLoader.load(imgAvatar, spec.pic);
        TextView tvTitle = holder.findView(R.id.tvTitle);
        TextView tvCount = holder.findView(R.id.tvCount);
        tvTitle.setText(spec.title);
        // Hidden first so a recycled holder that showed a count does not keep it. For example,
        // count 12 shows the total_num text formatted with 12, while a count of 0 or below leaves
        // the view hidden.
        tvCount.setVisibility(View.GONE);
        if (spec.count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(ResourceUtils.getStringWithArgs(R.string.total_num, spec.count));
        }
    }
}
