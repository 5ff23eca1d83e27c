/*
 * Renders VideoEntity items of type "video" as recommendation cards with an image and a title.
 * onBindViewHolder casts and hands off to bindItem, and isForViewType defers to isVideoItem.
 * Subclasses can change the match rule or extend the binding by overriding those two protected
 * methods, while the layout from the final onCreateViewHolder stays fixed.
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
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.VideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class HomeSpecialRecommendDelegate extends AbsListItemAdapterDelegate {

    @Override
    public void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        bindItem((VideoEntity) obj, (ItemViewHolder) viewHolder, list);
    }

    @Override
    public boolean isForViewType(Object obj, List items, int position) {
        return isVideoItem((ListItem) obj);
    }

    protected boolean isVideoItem(ListItem item) {
        // The constant is compared against getType(), so a null type returns false rather than
        // throwing.
        return (item instanceof VideoEntity) && "video".equals(((VideoEntity) item).getType());
    }

    protected void bindItem(final VideoEntity item, ItemViewHolder viewHolder, List<Object> payloads) {
        // The tag is showType, not the type value that isVideoItem matched.
        viewHolder.itemView.setTag(item.showType);
        SimpleDraweeView imageView = (SimpleDraweeView) viewHolder.findView(R.id.sdvImg);
        ImageLoader.load(imageView, item.pic);

        TextView tvTitle = (TextView) viewHolder.findView(R.id.tvTitle);
        TextView tvPlayCount = (TextView) viewHolder.findView(R.id.tvCount);
        tvTitle.setText(item.title);
        // The layout has a play count view, but it is always hidden here.
        tvPlayCount.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_home_special_recommend_list_item, viewGroup, false));
    }
}
