/*
 * Lists favorite special topics, which are stored as VideoItem records, as rows with an icon and
 * title. A tap unpacks the record back into a SpecialTopicEntity marked as favorite and opens that
 * topic's list through Navigator, passing the row's position.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class SpecialFavoriteListDelegate extends AbsListItemAdapterDelegate {
    private Context context;
    private LayoutInflater inflater;

    public SpecialFavoriteListDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * index is the adapter position captured at bind time, so it goes stale if rows move without a
     * rebind.
     */
    private void onItemClick(VideoItem videoInfo, int index, View view) {
        SpecialTopicEntity specialDetailEntity = new SpecialTopicEntity();
        // This reverses the packing in SpecialDetailHeaderDelegate.updateFavoriteRemote field for
        // field (url back to count, author back to coverPic and so on); changing one side alone
        // scrambles the topic.
        specialDetailEntity.id = String.valueOf(videoInfo.id);
        specialDetailEntity.title = videoInfo.title;
        specialDetailEntity.count = videoInfo.url;
        specialDetailEntity.coverPic = videoInfo.author;
        specialDetailEntity.shareDesp = videoInfo.cover;
        specialDetailEntity.sharePic = videoInfo.duration;
        specialDetailEntity.shareTitle = videoInfo.category;
        specialDetailEntity.shareUrl = videoInfo.summary;
        // expanded is the favorite flag the header delegate reads, so the opened topic starts out
        // as favorite.
        specialDetailEntity.expanded = true;
        // The Context must be an Activity, or this cast throws on tap.
        Navigator.openSpecialList((Activity) this.context, specialDetailEntity, index, true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(this.inflater.inflate(R.layout.app_home_special_list_item_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list, int i) {
        VideoItem videoInfo = (VideoItem) obj;
        ItemViewHolder homeGridViewHolder = (ItemViewHolder) viewHolder;
        // author holds the topic's cover picture URL under the packing described in onItemClick.
        homeGridViewHolder.setImageUrl(R.id.special_icon, videoInfo.author);
        homeGridViewHolder.setText(R.id.special_title, videoInfo.title);
        ((ImageView) homeGridViewHolder.getView(R.id.special_image_type)).setVisibility(8);
        homeGridViewHolder.itemView.setOnClickListener(v -> SpecialFavoriteListDelegate.this.onItemClick(videoInfo, i, v));
    }

    @Override
    public final boolean isForViewType(Object obj) {
        // obj must be a ListItem or null; null gives false.
        return (ListItem) obj instanceof VideoItem;
    }
}
