/*
 * Renders a four-tile recommendation block from a SlideList. Each of the first four SlideEntity
 * items gets an image, a caption and a click area in a fixed layout. A click copies that entity's
 * url, title, pic and type into a new AlbumEntity, turning nulls into empty strings, and posts it
 * on RxBus as a QrCodeEvent. The inflater is built once from the constructor's context and reused
 * for every holder.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.tormeren.dratatro.footer.event.QrCodeEvent;
import com.tormeren.dratatro.model.home.data.AlbumEntity;
import com.tormeren.dratatro.model.home.slide.SlideEntity;
import com.tormeren.dratatro.model.home.slide.SlideList;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class DiscoveryHeadAd4Delegate extends AbsListItemAdapterDelegate {

    private LayoutInflater inflater;
    private Context context;

    public DiscoveryHeadAd4Delegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        // Only the runtime class decides the match; the ListItem cast throws ClassCastException
        // for an entry that is not a ListItem.
        return (ListItem) item instanceof SlideList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.app_home_find_recommend_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object data, RecyclerView.ViewHolder holder, List payloads) {
        // The list needs at least four items, because indices 0 to 3 are read unconditionally; a
        // SlideList holding three items throws IndexOutOfBoundsException at get(3).
        SlideList item = (SlideList) data;
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.setImageUrl(R.id.index_discovery_head_AD4_image1, item.items.get(0).pic);
        vh.setText(R.id.index_discovery_head_AD4_txt1, item.items.get(0).title);

        vh.setImageUrl(R.id.index_discovery_head_AD4_image2, item.items.get(1).pic);
        vh.setText(R.id.index_discovery_head_AD4_txt2, item.items.get(1).title);

        vh.setImageUrl(R.id.index_discovery_head_AD4_image3, item.items.get(2).pic);
        vh.setText(R.id.index_discovery_head_AD4_txt3, item.items.get(2).title);

        vh.setImageUrl(R.id.index_discovery_head_AD4_image4, item.items.get(3).pic);
        vh.setText(R.id.index_discovery_head_AD4_txt4, item.items.get(3).title);

        // Tiles 1 to 4 map to items 0 to 3, and each listener captures this SlideList together
        // with its fixed index.
        ViewUtils.setClick(view -> onFirstItemClick(item, view), vh.getView(R.id.index_discovery_head_AD4_layout1));
        ViewUtils.setClick(view -> onSecondItemClick(item, view), vh.getView(R.id.index_discovery_head_AD4_layout2));
        ViewUtils.setClick(view -> onThirdItemClick(item, view), vh.getView(R.id.index_discovery_head_AD4_layout3));
        ViewUtils.setClick(view -> onFourthItemClick(item, view), vh.getView(R.id.index_discovery_head_AD4_layout4));
    }

    /**
     * The entity is read from the list when the click happens, so it is whatever sits at that
     * index at that moment.
     */
    private void onFirstItemClick(SlideList item, View view) {
        openDiscoveryItem(item.items.get(0));
    }

    private void onSecondItemClick(SlideList item, View view) {
        openDiscoveryItem(item.items.get(1));
    }

    private void onThirdItemClick(SlideList item, View view) {
        openDiscoveryItem(item.items.get(2));
    }

    private void onFourthItemClick(SlideList item, View view) {
        openDiscoveryItem(item.items.get(3));
    }

    /**
     * Builds a fresh AlbumEntity so the receiver gets non-null strings. For example, a slide with
     * url null and title "Songs" yields url "" and title "Songs". The type goes both inside the
     * entity and as the event's second argument.
     */
    private static void openDiscoveryItem(SlideEntity entity) {
        AlbumEntity albumEntity = new AlbumEntity();
        albumEntity.url = entity.url != null ? entity.url : "";
        albumEntity.title = entity.title != null ? entity.title : "";
        albumEntity.pic = entity.pic != null ? entity.pic : "";
        albumEntity.type = entity.type != null ? entity.type : "";
        RxBus.post(new QrCodeEvent(albumEntity, albumEntity.type));
    }
}
