/*
 * Shows VideoEntity rows whose getType() is "v_spec" with an image, a title and an optional total
 * count. Holder creation goes through the overridable createHolder, and binding goes through
 * bindItem. Subclasses such as ListListDelegate can therefore change the layout, the match rule
 * and the click handling while reusing the rest. isForViewType routes each item through
 * matchesType.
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
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.util.ResourceUtils;
import com.tormeren.dratatro.footer.VideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class VideoSpecDelegate extends AbsListItemAdapterDelegate {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Routing through createHolder lets a subclass change the layout by overriding that one
        // method.
        return createHolder(parent);
    }

    protected boolean matchesType(ListItem item) {
        // Matches on getType(), not on the showType field that bindItem stores as the view tag.
        return item instanceof VideoEntity && "v_spec".equals(((VideoEntity) item).getType());
    }

    protected ItemViewHolder createHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_special_list_item, parent, false));
    }

    protected void bindItem(VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(item.showType);
        ImageLoader.display((SimpleDraweeView) holder.getView(R.id.sdvImg), item.pic);
        TextView title = (TextView) holder.getView(R.id.tvTitle);
        TextView tvCount = (TextView) holder.getView(R.id.tvCount);
        title.setText(item.title);
        // The count view is hidden first and shown only for a positive count; a count of 8 is
        // filled into the total_num string, while 0 keeps it hidden.
        tvCount.setVisibility(View.GONE);
        if (item.count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(ResourceUtils.getString2(R.string.total_num, new Object[]{item.count}));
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
