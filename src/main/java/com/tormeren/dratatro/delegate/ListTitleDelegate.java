/*
 * Renders an AudioEntity of type "list_title" as a section header with a title and an optional
 * "more" icon. The icon appears only when the entity has a url. Tapping it logs the section title
 * to analytics and posts a HomeListenItemClickEvent with the entity on the app bus.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class ListTitleDelegate extends AbsListItemAdapterDelegate {

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        AudioEntity audio = (AudioEntity) obj;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Tagging the row with the entity type lets code holding only the view identify it as a
        // title row.
        holder.itemView.setTag(audio.type);
        ImageView more = (ImageView) holder.findView(R.id.ivMore);
        ((TextView) holder.findView(R.id.tvTitle)).setText(audio.title);
        // Null and empty urls both count as empty, so a url of "" hides the icon.
        more.setVisibility(TextUtils.isEmpty(audio.url) ? View.GONE : View.VISIBLE);
        // The listener is attached even when the icon is hidden, but a GONE view receives no taps.
        more.setOnClickListener(v -> onTitleMoreClick(audio, v));

    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        ListItem data = (ListItem) obj;
        // The constant is compared first, so a null type is just a non-match.
        return (data instanceof AudioEntity) &&
                "list_title".equals(((AudioEntity) data).type);
    }

    private static void onTitleMoreClick(final AudioEntity audio, View v) {
        AnalyticsFacade.logBbtMore(AppContext.getContext(), audio.title);
        RxBus.post(new HomeListenItemClickEvent(audio));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_home_index_pack_recommend_title_item, viewGroup, false));
    }
}
