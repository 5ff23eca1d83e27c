/*
 * Shows watched-video history in a grid, loaded through RxHistoryHelper into items. The adapter,
 * item decoration and click listener all read items by adapter position. An empty history becomes
 * a single EmptyItem shown in one column. Its button logs an event, posts IndexHolder(0) and
 * finishes the activity. Tapping an entry converts every history entry to VideoInfo and opens the
 * player with that list and the tapped video. observeChanges clears all history and then redraws
 * the list as empty.
 */
package com.tormeren.dratatro.ui.fragment;

import android.graphics.Rect;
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
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.repository.RxHistoryHelper;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.delegate.VideoPlayHistoryDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoPlayHistoryFragment extends BaseHomeFragment {
    /**
     * Bound by ButterKnife in BaseHomeFragment.onCreateView from the content layout, so it is set
     * before onViewCreated.
     */
    @BindView(R.id.rv_list) RecyclerView mRecyclerView;

    private ListAdapter<ListItem> adapter = new ListAdapter<>();
    private RxHistoryHelper presenter = new RxHistoryHelper(this);
    /**
     * Indexed by adapter position in the decoration and click listener, so it has to hold the same
     * rows the adapter shows.
     */
    List<ListItem> items = new ArrayList<>();
    /**
     * Renders the EmptyItem placeholder with a button that leaves this screen.
     */
    private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {

        @Override
        public String getButtonText() {
            return "找内容";
        }

        @Override
        public String getTitle() {
            return "暂无内容，快去观看吧！";
        }

        @Override
        public void onActionClick() {
            AnalyticsFacade.logHistoryFind(getContext(), "视频");
            RxBus.post(new IndexHolder(0));
            getActivity().finish();
        }
    };

    /**
     * The arguments bundle is empty; nothing here reads it.
     */
    public static VideoPlayHistoryFragment newInstance() {
        Bundle args = new Bundle();
        VideoPlayHistoryFragment fragment = new VideoPlayHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_comm_recycler_layout;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPadding(0, DensityUtils.dp2px(getContext(), 20.0F), 0, 0);

        adapter.add2(emptyDelegate);
        adapter.add2(new VideoPlayHistoryDelegate(getContext()));
        // Temporary manager; refreshList replaces it with one or two columns depending on the
        // content.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Rows in the middle of removal report NO_POSITION, and the placeholder gets no
                // spacing.
                if (position == RecyclerView.NO_POSITION || items.get(position) instanceof EmptyItem)
                    return;
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                // Column 0 gets 20dp on the left and 12dp on the right, and column 1 the mirror,
                // so the gap between cards is 24dp and both outer edges are 20dp. Every card also
                // gets 10dp below it.
                int column = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridLayoutManager.getSpanCount());
                outRect.bottom = DensityUtils.dp2px(getContext(), 10.0F);
                if (column == 0) {
                    outRect.left = DensityUtils.dp2px(getContext(), 20.0F);
                    outRect.right = DensityUtils.dp2px(getContext(), 12.0F);
                } else {
                    outRect.left = DensityUtils.dp2px(getContext(), 12.0F);
                    outRect.right = DensityUtils.dp2px(getContext(), 20.0F);
                }
            }
        });
        adapter.onItemClickListener = (list, position, holder) -> {
            // The playlist is built from every HistoryEntity in list order; the tapped video is
            // passed separately as the starting item.
            if (items.get(position) instanceof HistoryEntity) {
                HistoryEntity historyEntity = (HistoryEntity) items.get(position);
                VideoInfo videoModel = toVideoModel(historyEntity);
                ArrayList<VideoInfo> videos = new ArrayList<>();
                for (ListItem item:
                     items) {
                    if (item instanceof HistoryEntity) {
                        VideoInfo videoInfo = toVideoModel(item);
                        videos.add(videoInfo);
                    }

                }
                Navigator.openVideoPlayer(getActivity(), new ArrayList<>(videos), videoModel);
            }

        };
        // The list is emptied before the asynchronous load, which fills it through
        // onHistoryLoaded.
        items.clear();
        RxHistoryHelper.listRecentHistory(this::onHistoryLoaded);
    }

    /**
     * Callers pass only HistoryEntity rows. Cover and pic get the same URL, and id and videoId
     * both get the numeric videoId as a string.
     */
    private static VideoInfo toVideoModel(ListItem item) {
        HistoryEntity historyEntity = (HistoryEntity) item;
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.title = historyEntity.title;
        videoInfo.cover = videoInfo.pic = historyEntity.coverUrl;
        videoInfo.url = historyEntity.url;
        videoInfo.savePath = historyEntity.savePath;
        videoInfo.videoType = historyEntity.videoType;
        videoInfo.views = historyEntity.views;
        videoInfo.description = historyEntity.description;

        videoInfo.id = videoInfo.videoId = String.valueOf(historyEntity.videoId);
        videoInfo.shareTitle = historyEntity.shareTitle;
        videoInfo.sharePic = historyEntity.sharePic;
        videoInfo.shareUrl = historyEntity.shareUrl;
        videoInfo.shareDesp = historyEntity.shareDesp;
        return videoInfo;
    }
    /**
     * Receives the history count each time the list is redrawn, for example 0 when empty.
     */
    Callback<Integer> sizeCounter;
    public void observeChanges() {
        // Clears all stored history; the callback ignores the number it receives and just empties
        // and redraws the list.
        RxHistoryHelper.clearAllHistory(integer -> onCountChanged(integer));
    }

    private void onCountChanged(Integer integer) {
        items.clear();
        refreshList();
    }



    private void onHistoryLoaded(HistoryEntity[] historyEntities) {
        items.clear();
        // A null or empty result leaves items empty, and refreshList then shows the placeholder.
        if (!CollectionUtils.isEmptyArray(historyEntities))
            items.addAll(Arrays.asList(historyEntities));

        refreshList();
    }

    private void refreshList() {
        // The count is reported before the placeholder is added, so an empty history reports 0,
        // not 1.
        Callback.safeInvoke(sizeCounter, items.size());
        if (CollectionUtils.isEmpty(items)) {
            items.add(new EmptyItem());
        }

        // The lone placeholder gets a one-column grid so it uses the full width.
        if (items.size() == 1 && items.get(0) instanceof EmptyItem) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }
}
