/*
 * Shows one row of an album favorites list for each AudioBriefEntity: its cover, its title, an
 * optional count line and a delete icon. The host sets showDelete and deleteListener. showDelete
 * is read only while binding, and deleteListener is read when the icon is tapped. Taps on the
 * delete icon are throttled and passed to deleteListener together with the row's entity.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.ResourceUtils;
import com.tormeren.dratatro.entity.AudioBriefEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 专辑收藏列表
 */
public final class SpecialFavoriteDelegate extends AbsListItemAdapterDelegate {

    /**
     * This is read when the delete icon is tapped, not when the row is bound, so assigning it
     * after binding still takes effect for existing rows.
     */
    public Consumer<SerializableModel> deleteListener;

    /**
     * Changing this affects only rows bound afterwards; rows already shown keep their icon state
     * until they are bound again.
     */
    public boolean showDelete;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.app_special_favorite_list_item, parent, false);
        return new CachedViewHolder(inflate);
    }

    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        // A list item that is not a SerializableModel makes this cast throw.
        SerializableModel model = (SerializableModel) item;
        return model instanceof AudioBriefEntity;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        AudioBriefEntity entity = (AudioBriefEntity) item;
        CachedViewHolder viewHolder = (CachedViewHolder) holder;
        SimpleDraweeView sdvImg = (SimpleDraweeView) viewHolder.findView(R.id.sdvImg);
        View ivCacheDelete = viewHolder.findView(R.id.ivCacheDelete);
        ImageLoader.load(sdvImg, entity.cover);
        TextView tvTitle = (TextView) viewHolder.findView(R.id.tvTitle);
        TextView tvCount = (TextView) viewHolder.findView(R.id.tvCount);
        tvTitle.setText(entity.title);
        // The count is hidden first because holders are reused, so a row that showed a count
        // earlier must not keep it.
        tvCount.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        // A position of 0 or below keeps the count hidden; a position of 12 shows the total_num
        // string formatted with 12.
        if(entity.position>0){
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(ResourceUtils.getStringWithArgs(R.string.total_num, new Object[]{entity.position}));
        }
        ivCacheDelete.setVisibility(showDelete? View.VISIBLE : View.GONE);
        // The click handler is registered again on every bind with the current entity, so a
        // recycled row deletes its new item; taps are throttled at an interval of 500.
        ViewClicks.throttleClickInterval(v -> onDeleteClicked(entity, v), ivCacheDelete, 500);
    }

    private void onDeleteClicked(AudioBriefEntity entity, View view) {
        Consumer.acceptIfNonNull(deleteListener, entity);
    }
}
