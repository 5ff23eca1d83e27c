/*
 * Renders each VideoItem of a favorites list as a row with an image, a title and a delete button.
 * Two public fields steer it from outside: deleteVisible shows or hides the delete button on the
 * next bind, and itemClickListener receives the item when that button is tapped.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ViewUtils;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class FavoriteListDelegate extends AbsListItemAdapterDelegate {
    /**
     * This flag is read only during binding, so the adapter must rebind rows before a change takes
     * effect.
     */
    public boolean deleteVisible;

    /**
     * On each tap of the delete view, this is passed to Callback.invoke together with the row's
     * item.
     */
    public Callback<ListItem> itemClickListener;

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        final VideoItem video = (VideoItem) obj;
        ItemViewHolder itemViewHolder1 = (ItemViewHolder) viewHolder;
        SimpleDraweeView sdvImg = (SimpleDraweeView) itemViewHolder1.findView(R.id.sdvImg);
        View delete = itemViewHolder1.findView(R.id.ivCacheDelete);
        // The image URL is read from the item's author field.
        ImageLoader.load(sdvImg, video.author);

        TextView title = (TextView) itemViewHolder1.findView(R.id.tvTitle);
        TextView playCount = (TextView) itemViewHolder1.findView(R.id.tvCount);
        title.setText(video.title);
        // The count view is hidden on every bind, so favorites never show a play count.
        playCount.setVisibility(View.GONE);
        delete.setVisibility(this.deleteVisible ? View.VISIBLE : View.GONE);

        // Only the delete view gets this listener; this delegate attaches nothing to the rest of
        // the row.
        ViewUtils.bindClick(view ->
                        Callback.invoke(itemClickListener, video)
                , delete);

    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        return ((ListItem) obj) instanceof VideoItem;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_special_favorite_list_item, viewGroup, false));
    }
}
