/*
 * Renders a HomeFindList as a three-image header, with one image on the left and two stacked on
 * the right, taken from the first three entries of its items. Each image opens its own entry by
 * posting a VideoEvent with that entry and its type on the app bus. The layout inflater is created
 * once from the constructor's context and reused for every row this delegate creates.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.tormeren.dratatro.footer.event.VideoEvent;
import com.tormeren.dratatro.footer.data.VideoEntity;
import com.tormeren.dratatro.model.home.slide.HomeFindList;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class DiscoveryHeadDelegate extends AbsListItemAdapterDelegate {
    private Context context;
    private LayoutInflater inflater;

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        HomeFindList findList = (HomeFindList) obj;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        SimpleDraweeView headImg1 = (SimpleDraweeView) holder.findView(R.id.index_discovery_head_AD3_ImgLeft);
        SimpleDraweeView headImg2 = (SimpleDraweeView) holder.findView(R.id.index_discovery_head_AD3_ImgRightUp);
        SimpleDraweeView headImg3 = (SimpleDraweeView) holder.findView(R.id.index_discovery_head_AD3_ImgRightDown);

        // The list needs at least three items; with fewer, get throws IndexOutOfBoundsException
        // during binding.
        ImageLoader.load(headImg1, findList.items.get(0).pic);
        ImageLoader.load(headImg2, findList.items.get(1).pic);
        ImageLoader.load(headImg3, findList.items.get(2).pic);
        // The listeners capture this bind's list, so a recycled header opens the entries it
        // currently shows.
        ViewUtils.bindClick(v -> onLeftImageClick(findList, v), headImg1);
        ViewUtils.bindClick(v -> onRightUpImageClick(findList, v), headImg2);
        ViewUtils.bindClick(v -> onRightDownImageClick(findList, v), headImg3);
    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        // Any HomeFindList matches and no type field is checked, so every HomeFindList in the list
        // is shown this way.
        return ((ListItem) obj) instanceof HomeFindList;
    }

    public DiscoveryHeadDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Each image handler maps to a fixed index (left is 0, upper right is 1, lower right is 2),
     * matching the load order in onBindViewHolder.
     */
    private void onLeftImageClick(HomeFindList findList, View v) {
        openAd(findList.items.get(0));
    }

    private void onRightUpImageClick(HomeFindList findList, View v) {
        openAd(findList.items.get(1));
    }

    private void onRightDownImageClick(HomeFindList findList, View v) {
        openAd(findList.items.get(2));
    }

    private static void openAd(VideoEntity findItem) {
        // The entry's own type field is passed in the event alongside the entry.
        RxBus.post(new VideoEvent(findItem, findItem.type));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Uses the inflater built in the constructor rather than one taken from the parent's
        // context.
        return new ItemViewHolder(this.inflater.inflate(R.layout.app_home_find_image3_layout, viewGroup, false));
    }
}
