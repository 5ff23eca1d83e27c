/*
 * Base for delegates that show a ShortVideoEntity as a game card with image, title, download count
 * and an optional "new" or "hot" badge. Matching is left to subclasses through matchesType, which
 * returns false here, so the base delegate by itself claims no item. isForViewType and
 * onBindViewHolder cast the item and forward it to these two hooks.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class FindGameDelegate extends AbsListItemAdapterDelegate {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_find_game_item, parent, false));
    }

    protected void bindItem(ShortVideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(item.showType);
        TextView title = (TextView) holder.getView(R.id.tvTitle);
        TextView tvNum = (TextView) holder.getView(R.id.tvNum);
        ImageView ivTip = (ImageView) holder.getView(R.id.ivTip);
        SimpleDraweeView pic = (SimpleDraweeView) holder.getView(R.id.sdvAdvImg);
        ImageLoader.display(pic, item.pic);
        title.setText(item.title);
        // downloadNum is shown as its plain decimal text, so 1200 becomes "1200" with no grouping
        // or units.
        tvNum.setText(String.valueOf(item.downloadNum));
        // The badge is hidden first so a recycled holder never keeps the badge of its previous
        // item; only "new" or "hot" turn it back on.
        ivTip.setVisibility(View.GONE);
        // Checked before the switch because switching on a null String throws
        // NullPointerException; an empty icon also leaves the badge hidden.
        if (TextUtils.isEmpty(item.icon)) {
            return;
        }
        // Any value other than "new" or "hot" matches no case, so the badge stays hidden.
        switch (item.icon) {
            case "new":
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.app_find_new_icon);
                break;
            case "hot":
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.app_find_hot_icon);
                break;
        }
    }

    /**
     * The match test the subclasses supply; the base takes nothing.
     */
    protected boolean matchesType(ListItem item) {
        return false;
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return matchesType((ListItem) item);
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((ShortVideoEntity) item, (ItemViewHolder) holder, payloads);
    }
}
