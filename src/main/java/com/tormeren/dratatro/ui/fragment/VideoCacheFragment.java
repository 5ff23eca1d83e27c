/*
 * Shows downloaded videos from the local store in a RecyclerView grid. The grid can also hold a
 * header row that counts unfinished downloads, and a placeholder row when nothing else is listed.
 * loadItems refills the shared CacheHolder list from FavoriteLoader, while updateCount and bus
 * events adjust cacheCount. refreshList then settles the header, the placeholder and the column
 * count before handing the list to the adapter. Delegate callbacks reach handleEvent, which
 * deletes a video's file or cancels pending downloads on a worker thread and finishes the list
 * change on the UI thread.
 */
package com.tormeren.dratatro.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.Lifecycle;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.rx.observer.SimpleObserver;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.decoration.GridMarginDecoration;
import com.tormeren.dratatro.delegate.CacheDownloadedDelegate;
import com.tormeren.dratatro.delegate.CachingNumDelegate;
import com.tormeren.dratatro.delegate.MyBaseEmptyDelegate;
import com.tormeren.dratatro.footer.DownloadingItem;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoCacheFragment extends BaseHomeFragment {
    /**
     * Number shown in the header row. It is set from loadUnreadCount and moved by one for
     * AudioCountEvent types 1, 2 and 8, and refreshList keeps a header only while it is above
     * zero.
     */
    private int cacheCount;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    CacheDownloadedDelegate downloadedDelegate;
    CachingNumDelegate cachingNumDelegate;
    /**
     * The single list that fillItems, refreshList, removeItem, cancelItem and playVideos all edit
     * or read; each edit is followed by refreshList so the adapter sees it.
     */
    CacheHolder listHolder = new CacheHolder();

    private MyBaseEmptyDelegate emptyDelegate = new MyBaseEmptyDelegate() {
        @Override
        public final String getTitle() {
            return "暂无内容，快去缓存吧！";
        }

        @Override
        public final String getDescription() {
            return "缓存到本地随时随地离线收看";
        }

        @Override
        public final String getButtonText() {
            return "去找内容";
        }

        @Override
        public final void onActionClick() {
            AnalyticsFacade.logMydownloadFind(VideoCacheFragment.this.getContext(), "本地视频");
            RxBus.post(new IndexHolder(0));
            VideoCacheFragment.this.getActivity().finish();
        }
    };

    ListAdapter<ListItem> adapter;
    /**
     * True while edit mode is on; onItemClick then returns early, so taps neither play a video nor
     * open the downloading screen.
     */
    boolean clickDisabled;
    /**
     * Gets 0 at the start of every refreshList, then 1 when only the placeholder remains, and 3 or
     * 2 from setEditMode.
     */
    Callback<Integer> visibilityListener;

    private FavoriteLoader presenter;
    @SuppressLint("CheckResult")
    private Callback<ListItem> eventListener = item -> handleEvent(item);


    public VideoCacheFragment() {
        adapter = new ListAdapter<>();
        presenter = new FavoriteLoader(this);
    }

    public static VideoCacheFragment newInstance() {
        return new VideoCacheFragment();
    }

    /**
     * A DownloadVideo is looked up by its videoId as a string, and it is deleted on each emission.
     * A DownloadingItem leads to cancelling every video that observeAll returns. Both queries run
     * on a worker thread and are tied to the fragment lifecycle by bindLifecycle, and other item
     * types are ignored.
     */
    private void handleEvent(ListItem item) {
        if (item instanceof DownloadVideo) {
            DownloadVideo video = (DownloadVideo) item;
            FavoriteLoader.searchObservable(video.videoId + "")
                    .compose(ResponseMapper::onWorkerThread)
                    .compose(bindLifecycle())
                    .subscribe(integer -> onDeleteConfirmed(video, item, integer));
        } else if (item instanceof DownloadingItem) {
            FavoriteLoader.observeAll()
                    .compose(ResponseMapper::onWorkerThread)
                    .compose(bindLifecycle())
                    .subscribe(videos -> startDownloads(item, videos));
        }
    }

    /**
     * Runs on the worker thread, so only the file delete happens here; the list edit is posted to
     * the UI thread because RecyclerView and adapter changes must run there.
     */
    private void onDeleteConfirmed(DownloadVideo video, ListItem item, Integer integer) throws Exception {
        FileUtils.deleteFile(video.savePath);
        getActivity().runOnUiThread(() -> removeItem(item, video));
    }

    private void removeItem(ListItem item, DownloadVideo video) {
        listHolder.items.remove(item);
        refreshList();
        // handleDownloadEvent answers type 4 with loadItems, so the list is also refilled from the
        // store after this local removal.
        RxBus.post(new AudioCountEvent(4, video));
    }

    /**
     * Each video has its download task removed and gets one type 8 event, which
     * handleDownloadEvent turns into one cacheCount decrement. Three videos therefore lower the
     * header count by three, and a null array returns before any task or UI change.
     */
    private void startDownloads(ListItem item, DownloadVideo[] videos) throws Exception {
        if (videos == null)
            return;

        for (DownloadVideo video : videos) {
            DownloadManager.deleteTask(new TaskEntity(video.srcUrl, video.savePath));
            RxBus.post(new AudioCountEvent(8, video));
        }
        getActivity().runOnUiThread(() -> cancelItem(item));
    }

    /**
     * Clears unfinished records from the store and drops the header item; refreshList re-adds a
     * header only if cacheCount is still above zero.
     */
    private void cancelItem(ListItem item) {
        FavoriteLoader.deleteUnfinished();
        listHolder.items.remove(item);
        refreshList();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setAdapter(adapter);
        downloadedDelegate = new CacheDownloadedDelegate(getActivity());
        cachingNumDelegate = new CachingNumDelegate();

        downloadedDelegate.callback = eventListener;
        cachingNumDelegate.callback = eventListener;

        // The adapter renders items through these delegates, and the callbacks set above send
        // their actions to handleEvent.
        adapter.add2(downloadedDelegate);
        adapter.add2(emptyDelegate);
        adapter.add2(cachingNumDelegate);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new GridMarginDecoration());

        // The list load and the count load run independently, and both end in refreshList, which
        // rebuilds the header from cacheCount whichever finishes last.
        loadItems();
        presenter.loadUnreadCount(this::updateCount);
        subscribeEvent(AudioCountEvent.class, this::handleDownloadEvent);
        adapter.onItemClickListener = this::onItemClick;
    }

    /**
     * A null count is ignored, leaving cacheCount and the list as they were.
     */
    private void updateCount(Integer integer) {
        if (integer != null) {
            cacheCount = integer;
            refreshList();
        }
    }

    private void loadItems() {
        // skipWhile drops every lifecycle event before DESTROY, so takeUntil ends the subscription
        // at the first DESTROY. onError does nothing, so a failed load leaves the current list on
        // screen.
        FavoriteLoader.observeByType(0)
                .map(this::fillItems)
                .compose(ResponseMapper::onMainThread)
                .takeUntil(lifecycleSubject.skipWhile(event -> isBeforeDestroy(event)))
                .subscribe(new SimpleObserver() {
                    @Override
                    public final void onNext(Object value) {
                        refreshList();
                    }

                    @Override
                    public final void onError(Throwable e) {
                    }
                });

    }

    /**
     * Replaces the whole list with the stored videos, header and placeholder included; the
     * refreshList that follows restores the header from cacheCount and adds the placeholder if
     * nothing was found.
     */
    private CacheHolder fillItems(DownloadVideo[] videos) throws Exception {
        int length = videos.length;
        listHolder.items.clear();
        if (length != 0)
            listHolder.items.addAll(Arrays.asList(videos));
        return listHolder;
    }

    private static boolean isBeforeDestroy(Lifecycle.LifecycleEvent event) throws Exception {
        return event != Lifecycle.LifecycleEvent.DESTROY;
    }

    /**
     * Keeps at most one header, at index 0, and a placeholder only when nothing else is listed.
     * Example: [EmptyItem] with cacheCount 3 gets a new header with count 3 and loses the
     * placeholder, becoming [header]; that is not the lone-placeholder case, so the grid stays at
     * two columns. [header] with cacheCount 0 loses the header, gets an EmptyItem, reports 1 and
     * switches to one column.
     */
    private void refreshList() {
        Callback.setValue(visibilityListener, 0);
        if (!CollectionUtils.isEmpty(listHolder.items) && listHolder.items.get(0) instanceof DownloadingItem) {
            if (cacheCount <= 0) {
                listHolder.items.remove(0);
            } else {
                ((DownloadingItem) listHolder.items.get(0)).count = cacheCount;
            }

        } else if (cacheCount > 0) {
            DownloadingItem header = new DownloadingItem();
            header.count = cacheCount;

            if (!CollectionUtils.isEmpty(listHolder.items) && listHolder.items.get(0) instanceof EmptyItem) {
                listHolder.items.remove(0);
            }

            listHolder.items.add(0, header);
        }
        if (CollectionUtils.isEmpty(listHolder.items)) {
            listHolder.items.add(new EmptyItem());
        }

        if (listHolder.items.size() == 1 && listHolder.items.get(0) instanceof EmptyItem) {
            Callback.setValue(visibilityListener, 1);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }

        // The adapter receives the list object itself and is told that the whole data set changed.
        adapter.setItems(listHolder.items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Types 2 and 4 start an asynchronous reload that ends in its own refreshList, and type 2 also
     * lowers cacheCount and refreshes at once. Types 1 and 8 only move cacheCount by one, and
     * other types are ignored.
     */
    private void handleDownloadEvent(AudioCountEvent event) throws Exception {
        switch (event.type) {
            case 1:
                cacheCount++;
                refreshList();
                break;
            case 2:
                loadItems();
                cacheCount--;
                refreshList();
                break;
            case 4:
                loadItems();
                break;
            case 8:
                cacheCount--;
                refreshList();
                break;
        }
    }

    /**
     * Tapping the header opens NrFragmentActivity with the DownloadingVideoFragment class under
     * key_fragment. A video whose file is gone is not played: a toast is shown, loadBySearch gets
     * its id, a type 4 event is posted and loadItems runs again 1000 ms later on the view's
     * message queue.
     */
    private void onItemClick(List list, int position, RecyclerView.ViewHolder holder) {
        if (clickDisabled) {
            return;
        }
        ListItem item = adapter.getItem(position);
        if (item instanceof DownloadingItem) {
            AnalyticsFacade.logBbtPlayDownload(getContext(), "本地视频");
            Activity activity = getActivity();
            Intent intent = new Intent(activity, NrFragmentActivity.class);
            intent.putExtra("key_fragment", DownloadingVideoFragment.class);
            activity.startActivity(intent);
        } else if (item instanceof DownloadVideo) {
            DownloadVideo video = (DownloadVideo) item;
            if (!FileUtils.exists2(video.savePath)) {
                ToastUtils.showToast("该视频已被其他软件当垃圾删除了，请重新下载！", 1);
                presenter.loadBySearch(String.valueOf(video.videoId), null);
                RxBus.post(new AudioCountEvent(4, video));
                mRecyclerView.postDelayed(() -> loadItems(), 1000L);
                return;
            }
            playVideos(video.toVideo());
        }
    }

    /**
     * Builds the playlist from every DownloadVideo in current list order, skipping the header and
     * placeholder, and passes the tapped video as the one to start from.
     */
    private void playVideos(VideoInfo videoInfo) {
        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
        for (ListItem listItem : listHolder.items) {
            if (listItem instanceof DownloadVideo) {
                videoInfos.add(((DownloadVideo) listItem).toVideo());
            }
        }
        Navigator.openStarredVideoPlayer(getActivity(), videoInfos, videoInfo);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_my_cache_list_layout;
    }

    /**
     * 编辑按钮（MyCacheFragment）：切换删除模式。编辑中点击条目不再播放，每个条目显示删除按钮，并通过
     * visibilityListener 换图标（3 编辑中，2 未编辑）。
     */
    final void setEditMode() {
        clickDisabled = !clickDisabled;
        downloadedDelegate.editMode = clickDisabled;
        // Analytics are logged only on entering edit mode, not on leaving it.
        if (clickDisabled) {
            AnalyticsFacade.logMydownloadEdit(getContext(), "本地视频");
        }
        adapter.notifyDataSetChanged();
        Callback.setValue(visibilityListener, clickDisabled ? 3 : 2);
    }

    final class CacheHolder {
        List<ListItem> items = new ArrayList<>();
    }
}
