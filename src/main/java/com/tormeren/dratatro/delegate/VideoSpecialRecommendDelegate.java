/*
 * Shows VideoEntity rows whose getType() is "v_spec_video" as recommendation entries with a title,
 * an optional total count and an optional "new" or "hot" badge taken from specIcon. No image is
 * loaded by this delegate. isForViewType goes through matchesType and onBindViewHolder goes
 * through bindItem, and subclasses may override both hooks.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.ResourceUtils;
import com.tormeren.dratatro.footer.VideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class VideoSpecialRecommendDelegate extends AbsListItemAdapterDelegate {


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_special_recommend_list_item, parent, false));
    }

    protected boolean matchesType(ListItem item) {
        return item instanceof VideoEntity && "v_spec_video".equals(((VideoEntity) item).getType());
    }

    protected void bindItem(VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(item.showType);
        TextView title = (TextView) holder.getView(R.id.tvTitle);
        TextView tvCount = (TextView) holder.getView(R.id.tvCount);
        ImageView ivTip = (ImageView) holder.getView(R.id.ivTip);
        title.setText(item.title);
        // Hidden first and shown only when count is positive, so a recycled holder does not keep a
        // count from its previous item.
        tvCount.setVisibility(View.GONE);
        if (item.count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(ResourceUtils.getString2(R.string.total_num, new Object[]{item.count}));
        }
        // The badge is reset before the check so a recycled row loses an old badge; the null check
        // is needed because switching on a null String throws NullPointerException.
        ivTip.setVisibility(View.GONE);
        if (item.specIcon == null) {
            return;
        }
        // Only null is tested above, so an empty specIcon, like any other value besides "new" or
        // "hot", matches no case and leaves the badge hidden.
        switch (item.specIcon) {
            case "new":
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.app_newesr_r_right);
                break;
            case "hot":
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.app_hotplay_r_right);
                break;
        }
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return matchesType((ListItem) item);
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((VideoEntity) item, (ItemViewHolder) holder, payloads);
    }
}
