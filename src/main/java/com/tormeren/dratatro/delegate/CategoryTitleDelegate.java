/*
 * Renders a heading row for VideoEntity items whose type is "list_title". isForViewType picks
 * those rows out of the mixed list. onCreateViewHolder inflates the title layout, and
 * onBindViewHolder writes the entity's title into the TextView with a leading icon chosen from
 * that title.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.VideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 列表标题单元
 */

public final class CategoryTitleDelegate extends AbsListItemAdapterDelegate {

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        final VideoEntity item = (VideoEntity) o;
        final ItemViewHolder vh = (ItemViewHolder) holder;
        TextView tvTitle = (TextView) vh.getView(R.id.tvTitle);
        int iconRes;
        // The icon is chosen by exact match on the title text. Two specific titles each get their
        // own drawable, and every other title falls back to the generic title icon. item.title
        // must be non-null here, because switching on a null String throws NullPointerException.
        switch (item.title) {
            case "年龄":
                iconRes = R.drawable.app_categary_title_bl;
                break;
            case "学本领":
                iconRes = R.drawable.app_categary_title_age;
                break;
            default:
                iconRes = R.drawable.app_categary_title_icon;
                break;
        }

        tvTitle.setText(item.title);
        // Passing null for the top, right and bottom slots clears any drawables a recycled view
        // still had there. Only the start position keeps an icon, sized to its intrinsic bounds.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(vh.itemView.getContext(), iconRes), null, null, null);
    }

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        if (!(item instanceof VideoEntity)) {
            return false;
        }
        // The constant comes first in equals, so a null type returns false instead of throwing.
        return "list_title".equals(((VideoEntity) item).type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View itemView = inflater.inflate(R.layout.app_babay_see_categary_title_layout, viewGroup, false);
        return new ItemViewHolder(itemView);
    }
}
