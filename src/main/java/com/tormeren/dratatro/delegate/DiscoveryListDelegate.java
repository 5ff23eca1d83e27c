/*
 * Renders each discovery entry as a row with a picture, title, view count and an optional badge,
 * and opens the entry's web page when the row is tapped. The adapter calls isForViewType to route
 * entries here, then onCreateViewHolder inflates the row, and onBindViewHolder fills it and
 * attaches the click handler. The handler uses the Context given to the constructor, which must be
 * an Activity.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.model.home.slide.HomeFindListInfoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class DiscoveryListDelegate extends AbsListItemAdapterDelegate {
    private Context context;
    private LayoutInflater inflater;

    public DiscoveryListDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The stored Context is cast to Activity here, so a delegate built with a non-Activity Context
     * fails with ClassCastException on the first tap rather than at construction.
     */
    private void openDiscoveryItem(HomeFindListInfoEntity homeFindListInfo, View view) {
        Navigator.openNormalWeb((Activity) this.context, homeFindListInfo.id, homeFindListInfo.title, homeFindListInfo.url);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(
                this.inflater.inflate(R.layout.app_home_find_listview_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder wVar, List list) {
        // These casts rely on isForViewType having matched, so obj is a HomeFindListInfoEntity and
        // the holder is the ItemViewHolder from onCreateViewHolder.
        HomeFindListInfoEntity homeFindListInfoEntity = (HomeFindListInfoEntity) obj;
        ItemViewHolder itemViewHolder = (ItemViewHolder) wVar;
        // A null entry leaves the recycled row with its previous content and click handler.
        if (homeFindListInfoEntity != null) {
            itemViewHolder.setImageUrl(R.id.index_discovery_listview_item_imagePic, homeFindListInfoEntity.pic);
            itemViewHolder.setText(R.id.index_discovery_listview_item_txtTitle, homeFindListInfoEntity.title);
            itemViewHolder.setText(R.id.index_discovery_listview_item_txtViews, homeFindListInfoEntity.views);
            ImageView imageView = (ImageView) itemViewHolder.getView(R.id.index_discovery_listview_item_imageTag);
            imageView.setVisibility(View.VISIBLE);
            // The tag is compared with equals on the literal, so a null isrecomm falls through to
            // the hidden case instead of throwing; "1", "2" and "3" each pick their own badge
            // drawable.
            if ("1".equals(homeFindListInfoEntity.isrecomm)) {
                imageView.setBackgroundResource(R.drawable.discovery_tag_rcmd);
            } else if ("2".equals(homeFindListInfoEntity.isrecomm)) {
                imageView.setBackgroundResource(R.drawable.discovery_tag_new);
            } else if ("3".equals(homeFindListInfoEntity.isrecomm)) {
                imageView.setBackgroundResource(R.drawable.discovery_tag_activity);
            } else {
                // The badge is made visible above for every row, so a recycled row only
                // stays hidden when its new tag has no badge.
                imageView.setVisibility(View.GONE);
            }
            // The listener is reattached on every bind so a recycled row opens the entry it shows
            // now, not the one it held before.
            itemViewHolder.itemView.setOnClickListener(v -> DiscoveryListDelegate.this.openDiscoveryItem(homeFindListInfoEntity, v));
        }
    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        // obj must be a ListItem or null; null fails instanceof and returns false.
        return (ListItem) obj instanceof HomeFindListInfoEntity;
    }
}
