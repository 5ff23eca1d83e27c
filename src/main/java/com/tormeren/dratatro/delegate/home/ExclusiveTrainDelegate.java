/*
 * Shows a CategoryEntity of type "exclusive_train" as a horizontal RecyclerView nested inside the
 * item. Each bind builds a fresh list that holds one placeholder VideoEntity with id "-1" followed
 * by at most 14 real entries. It then installs a new horizontal LinearLayoutManager and a new
 * TrainsAdapter over that list.
 */
package com.tormeren.dratatro.delegate.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.adapter.TrainsAdapter;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

// 类型 exclusive_train（专属火车）
public final class ExclusiveTrainDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        ListItem listItem = (ListItem) o;
        return listItem instanceof CategoryEntity && "exclusive_train".equals(((CategoryEntity) listItem).type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_index_banner_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List list) {
        final CategoryEntity category = (CategoryEntity) o;
        final ItemViewHolder containerHolder = (ItemViewHolder) holder;
        final RecyclerView shContainer = containerHolder.findViewById(R.id.index_zhi_tong_che);
        List<VideoEntity> videoList = new ArrayList<>();
        // 首项占位，id 为 -1
        final VideoEntity footer = new VideoEntity();
        footer.id = "-1";
        videoList.add(footer);
        // Lists longer than 14 are cut with subList(0, 14), so the nested adapter holds at most 15
        // items counting the placeholder; a list of 20 gives 1 + 14.
        videoList.addAll(category.list.size() > 14 ? category.list.subList(0, 14) : category.list);
        // The layout manager and adapter are both created anew on every bind, so a recycled
        // holder's nested list starts from fresh objects instead of those from its previous bind.
        shContainer.setLayoutManager(new LinearLayoutManager(containerHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        shContainer.setAdapter(new TrainsAdapter(videoList));
    }
}
