/*
 * Binds ItemEntity rows into the recommend layout with only an image and a title. It defines no
 * isForViewType, so each concrete subclass decides which items it handles. View creation is final,
 * and bindItem is the hook for extra binding.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.model.ItemEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class AbstractSpecialRecommendDelegate extends AbsListItemAdapterDelegate {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CachedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_special_list_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((ItemEntity) model, (CachedViewHolder) holder, payloads);
    }

    /**
     * Sets the holder tag to showType, loads pic into the image and writes the title. Unlike the
     * special row, this row has no count view to manage.
     */
    protected void bindItem(ItemEntity spec, CachedViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(spec.showType);
        TextView tvTitle = holder.findView(R.id.tvTitle);
        SimpleDraweeView simpleDraweeView = holder.findView(R.id.sdvImg);
        ImageLoader.load(simpleDraweeView, spec.pic);
        tvTitle.setText(spec.title);
    }
}
