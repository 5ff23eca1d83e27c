/*
 * Shows the saved special-topic videos in a two-column grid. The list is filled from
 * VideoRepository.loadAllEntries in onCreateView, then kept in step by ItemState events that add
 * or remove entries. The list is kept ending in one marker item: EmptyEntity after at least one
 * favorite, or a lone EmptyItem when there are none. The event handler relies on that trailing
 * marker when it counts and inserts.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.repository.VideoRepository;
import com.tormeren.dratatro.delegate.NoMoreDataDelegate;
import com.tormeren.dratatro.delegate.SpecialFavoriteEmptyDelegate;
import com.tormeren.dratatro.delegate.SpecialFavoriteListDelegate;
import com.tormeren.dratatro.footer.EmptyEntity;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.ItemState;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：专题收藏
 */
public class SpecialFavoriteFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private List<ListItem> favorites = new ArrayList<>();
    private ListAdapter<ListItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_special_layout, container, false);
        setUnbinder(ButterKnife.bind(this, view));

        // 1.获取专题视频收藏列表
        VideoRepository.loadAllEntries(this::updateFavorites);

        // 2.初始化adapter
        adapter = new ListAdapter<>();
        adapter.addDelegate(new SpecialFavoriteListDelegate(getActivity()));
        adapter.addDelegate(new SpecialFavoriteEmptyDelegate(getActivity()));
        adapter.addDelegate(new NoMoreDataDelegate(getActivity(), "5"));

        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerview.setAdapter(adapter);

        return view;
    }

    /**
     * Empty because the favorites are requested in onCreateView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Replaces the list contents and appends the marker. Example: three saved videos give four
     * items, the last an EmptyEntity, and no videos give a single EmptyItem.
     */
    private void updateFavorites(VideoItem[] videoItems) {
        favorites.clear();
        favorites.addAll(Arrays.asList(videoItems));
        if (favorites.size() != 0) {
            favorites.add(new EmptyEntity());
        } else {
            favorites.add(new EmptyItem());
        }
        adapter.setItems(favorites);
        adapter.notifyDataSetChanged();
    }

    /* ----------------- event ----------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 专题视频列表改变
        subscribeEvent(ItemState.class, event -> {

            if (event == null) {
                return;
            }

            if (event.enabled) {
                // A count of 1 means only the marker is shown, so the marker is replaced by the
                // new content followed by an EmptyEntity. Otherwise the content goes in before the
                // trailing marker, e.g. at position 3 when three favorites and the marker are
                // shown.
                if (adapter.getItemCount() == 1) {
                    // 空页面
                    adapter.removeAt(0);
                    adapter.add2(event.content);
                    adapter.add2(new EmptyEntity());
                } else {
                    adapter.insert(adapter.getItemCount() - 1, event.content);
                }
                adapter.notifyDataSetChanged();

            } else {

                // When a removal leaves only the marker, the list switches to a lone EmptyItem and
                // is fully refreshed.
                adapter.removeAt(event.position);
                if (adapter.getItemCount() == 1) {
                    // 空页面
                    adapter.removeAt(0);
                    adapter.add2(new EmptyItem());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
