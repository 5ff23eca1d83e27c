/*
 * Lists favorite video records from RxDatabaseHelper in a two-column grid, or shows a
 * single-column placeholder when there are none. onResume empties the list and reloads it
 * asynchronously into fillItems, and every change ends in refreshList, which hands the list to the
 * adapter. A delete from the favorite delegate removes the record through the repository, then
 * drops the row and posts an IndexedEvent. favoriteCallback receives status codes from refreshList
 * and getEmptyVisibility.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.decoration.GridMarginDecoration;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.delegate.VideoFavoriteDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.footer.event.IndexedEvent;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoFavoriteFragment extends BaseHomeFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    public VideoFavoriteDelegate favoriteDelegate;
    public ListAdapter<ListItem> adapter = new ListAdapter<>();

    private RxDatabaseHelper repository = new RxDatabaseHelper(this);
    /**
     * Shared by fillItems, refreshList, onItemClick and onFavoriteRemoved. refreshList never
     * removes an EmptyItem, so only the reset in onResume clears it out.
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * Set from outside; while true, onItemClick ignores taps and getEmptyVisibility reports 3
     * instead of 2.
     */
    public boolean selectionMode;
    public Callback<Integer> favoriteCallback;

    private Callback<ListItem> deleteListener = item -> handleEvent(item);

    private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {
        @Override
        public final int getIconRes() {
            return R.drawable.app_favorit_nodata_tip;
        }

        @Override
        public final String getTitle() {
            return "暂无收藏";
        }

        @Override
        public final String getButtonText() {
            return "去找内容";
        }

        @Override
        public final void onActionClick() {
            AnalyticsFacade.logCollectionFind(VideoFavoriteFragment.this.getContext(), "视频");
            RxBus.post(new IndexHolder(0));
            VideoFavoriteFragment.this.getActivity().finish();
        }
    };

    /**
     * Only VideoRecord items are deleted, and the row is removed in the repository's completion
     * callback rather than right away.
     */
    private void handleEvent(ListItem item) {
        if (item instanceof VideoRecord) {
            repository
                    .deleteGroup(
                            ((VideoRecord) item),
                            integer -> onFavoriteRemoved(item, integer)
                    );
        }
    }

    /**
     * The integer result is not checked; if this was the last record, refreshList adds the
     * placeholder.
     */
    private void onFavoriteRemoved(ListItem item, Integer integer) {
        items.remove(item);
        RxBus.post(new IndexedEvent(2));
        refreshList();
    }

    public static VideoFavoriteFragment newInstance() {
        // The arguments Bundle is empty, so the fragment simply has a non-null arguments object.
        Bundle args = new Bundle();
        VideoFavoriteFragment fragment = new VideoFavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_comm_recycler_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setAdapter(adapter);
        // The 20 dp top padding is converted to pixels for the current screen density.
        mRecyclerView.setPadding(0, DensityUtils.dpToPx(getContext(), 20.0F), 0, 0);
        favoriteDelegate = new VideoFavoriteDelegate(getContext());
        favoriteDelegate.deleteListener = deleteListener;

        adapter.add2(emptyDelegate);
        adapter.add2(favoriteDelegate);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridMarginDecoration());

        adapter.onItemClickListener = this::onItemClick;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing before each reload keeps records from doubling when the fragment resumes again,
        // and it also drops any placeholder left from the last load.
        items.clear();
        repository.listGroups(this::fillItems);
    }

    /**
     * Builds the playlist from every VideoRecord in list order and starts it at the tapped record;
     * taps in selection mode or on the placeholder do nothing.
     */
    private void onItemClick(List list, int position, RecyclerView.ViewHolder holder) {
        if (selectionMode) {
            return;
        }
        ListItem item = adapter.getItem(position);
        if (item instanceof VideoRecord) {
            VideoInfo videoInfo = ((VideoRecord) item).toVideo();
            ArrayList<VideoInfo> videoInfos = new ArrayList<>();
            for (ListItem listItem : items) {
                if (listItem instanceof VideoRecord) {
                    videoInfos.add(((VideoRecord) listItem).toVideo());
                }
            }
            Navigator.openVideoPlayer(getActivity(), videoInfos, videoInfo);
        }
    }

    /**
     * An empty result adds nothing, so refreshList then inserts the placeholder.
     */
    private void fillItems(VideoRecord[] videoRecords) {
        if (!CollectionUtils.isEmpty(videoRecords)) {
            items.addAll(Arrays.asList(videoRecords));
        }

        refreshList();
    }

    /**
     * Returns VISIBLE only when the first item is a real record, and in that case also reports 3
     * in selection mode or 2 otherwise. An empty list or a leading placeholder gives GONE with no
     * callback.
     */
    public final int getEmptyVisibility() {
        int visibility;
        if (!CollectionUtils.isEmpty(items) && !(items.get(0) instanceof EmptyItem)) {
            visibility = View.VISIBLE;
            if (selectionMode) {
                Callback.setValue(favoriteCallback, 3);
            } else {
                Callback.setValue(favoriteCallback, 2);
            }
        } else {
            visibility = View.GONE;
        }
        return visibility;
    }

    /**
     * Example: after the last record is deleted, the list is empty, so an EmptyItem is added, the
     * callback gets 0 then 1, and the grid drops to one column. With records present, the callback
     * gets only 0 and the grid has two columns.
     */
    private void refreshList() {
        Callback.setValue(favoriteCallback, 0);
        if (CollectionUtils.isEmpty(items)) {
            items.add(new EmptyItem());
            Callback.setValue(favoriteCallback, 1);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
