/*
 * Shows the videos still downloading in a two-column grid and keeps `items` in step with the
 * repository, the event bus and row deletions. `items` holds either `DownloadVideo` rows or a
 * single `EmptyItem` placeholder. `onContentCreated` must build `adapter` and `delegate` before
 * any load or bus event arrives, because every path ends in `updateList`, which uses them.
 * `updateList` closes the host activity when only the placeholder is left. The `tvCache` tag is
 * shared by `updateCacheButton`, `onBackClicked` and `toggleAllTasks`: 2 makes the button pause
 * all tasks and 1 makes it start them. `downloadingCount` feeds the storage line.
 */
package com.tormeren.dratatro.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.adapter.ArrayListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.rx.LifecycleProvider;
import com.dratatro.common.rx.RxSchedulers;
import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.rx.observer.SimpleObserver;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.DownloadTask2;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.data.store.CacheRepository;
import com.tormeren.dratatro.decoration.GridSpacingDecoration;
import com.tormeren.dratatro.delegate.CacheDownloadingDelegate;
import com.tormeren.dratatro.delegate.HomeCacheNoDataDelegate;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功       能:视频正在下载
 */
public class DownloadingVideoFragment extends BaseHeadFragment {
    /**
     * All six bound views are assigned by DownloadingVideoFragment_ViewBinding and set back to
     * null on unbind, which is why the load callbacks check `mRefreshLayout` for null.
     */
    @BindView(R.id.pull_refresh)//下拉刷新
    NrPullRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    NrToolbar toolbar;
    @BindView(R.id.tvMemoryInfo)
    TextView tvMemoryInfo;
    /**
     * The tag holds 1 (button starts all) or 2 (button pauses all), and the background drawable is
     * always changed together with it.
     */
    @BindView(R.id.tvCache)
    TextView tvCache;

    /**
     * The adapter receives this same list through setItems, so changes here show after a notify
     * call.
     */
    List<ListItem> items = new ArrayList<>();
    private CacheRepository itemSource = new CacheRepository(this);

    /**
     * Instance used by applyTaskAction to look up tasks; status lookup and deletion go through
     * static DownloadManager methods instead.
     */
    DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
    ArrayListAdapter<ListItem> adapter;
    CacheDownloadingDelegate delegate;
    /**
     * Overwritten by observeCount, raised on bus type 1, and lowered on bus type 2 and on a
     * confirmed delete.
     */
    private int downloadingCount;

    public static DownloadingVideoFragment newInstance() {
        return new DownloadingVideoFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setBackgroundResource(R.drawable.app_comm_title_cy_bg);
    }

    /**
     * Passed to the row delegate as statusCallback; the integer is ignored, and any row status
     * change re-evaluates the start/pause-all button.
     */
    private Callback<Integer> refreshCallback =
        integer ->  {
            onRefreshSignal(integer);
        };

    private void onRefreshSignal(Integer integer) {
        updateCacheButton();
    }

    private void updateMemoryInfo() {
        // Fills the string resource with the current count and the free storage, then renders it
        // as HTML.
        tvMemoryInfo.setText(HtmlUtils.fromHtml(
            getString(R.string.downloading_sdcardinfo, downloadingCount, DeviceUtils.getAvailableStorage())));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subscription goes into disposables; only types 1, 2 and 4 are handled, and any other
        // type is ignored.
        disposables.add(RxBus.subscribe(AudioCountEvent.class, info -> {
            //任意时刻不可能存在同意视频的两个任务，这里做好冗余
            if (info.type == 1) {
                // Matching is by srcUrl, so a second type 1 event for the same URL adds nothing
                // and does not change the count.
                if (findSameItem(info.video) != null) {
                    return;//已经存在
                }
                // The placeholder is dropped before the first real row, so the list never mixes
                // EmptyItem with videos.
                if (items.size() == 1 && items.get(0) instanceof EmptyItem) {
                    items.remove(0);
                }
                downloadingCount++;
                items.add(info.video);
                // Re-posts the added video as type 16; this subscriber ignores type 16, so the
                // re-post does not come back here.
                RxBus.post(new AudioCountEvent(16, info.video));
                updateList();
            } else if (info.type == 2) {
                DownloadVideo findItem = findSameItem(info.video);
                if (findItem == null) {
                    return;
                }
                items.remove(findItem);
                // Removing the last video puts the placeholder back, and updateList then finishes
                // the host activity.
                if (items.size() <= 0) {
                    items.add(new EmptyItem());
                }
                updateList();
                downloadingCount--;
                updateMemoryInfo();
            } else if (info.type == 4) {
                updateMemoryInfo();
            }
        }));
        // Each count from the repository replaces the running count and refreshes the storage
        // text.
        itemSource.observeCount(count -> setDownloadingCount(count));
        mRefreshLayout.setOnPullListener(new NrPullRefreshLayout.OnPullListener() {
            @Override
            public final void onRefresh() {
                loadData();
            }
        });
        // The first load; pull-to-refresh runs the same loadData.
        loadData();
    }

    private void setDownloadingCount(Integer count) {
        downloadingCount = count;
        updateMemoryInfo();
    }

    /**
     * Queries on the IO scheduler, delivers on the main thread and stops at DESTROY. Each emission
     * replaces `items` wholesale, and a null or empty array becomes just the placeholder, so
     * updateList closes the screen. finishRefresh runs on next, error and complete, so the spinner
     * stops whichever way the stream ends.
     */
    void loadData() {
        CacheRepository.getAllVideos()
            .compose(RxSchedulers::ioToMain)
            .compose((ObservableTransformer<DownloadVideo[], DownloadVideo[]>) observable -> bindUntilDestroy(observable))
            .subscribe(new SimpleObserver<DownloadVideo[]>() {
                @Override
                public void onNext(DownloadVideo[] value) {
                    items.clear();
                    if (value == null || value.length == 0) {
                        items.add(new EmptyItem());
                    } else {
                        items.addAll(Arrays.asList(value));
                    }
                    updateList();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onComplete() {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            });
    }

    // stops emitting once the fragment reaches DESTROY
    private ObservableSource bindUntilDestroy(Observable observable) {
        // takeUntil completes the stream and disposes the query as soon as the filtered lifecycle
        // subject emits DESTROY.
        return observable.takeUntil(lifecycleSubject.filter(
            (io.reactivex.functions.Predicate<LifecycleProvider.LifecycleEvent>) LifecycleProvider.LifecycleEvent.DESTROY::equals));
    }

    /**
     * With only the placeholder present, the activity is closed and the adapter is left untouched.
     * Otherwise it resets the grid, shows the edit icon, refreshes the button and redraws every
     * row.
     */
    private void updateList() {
        if (items.size() == 1 && items.get(0) instanceof EmptyItem) {
            getActivity().finish();
            return;
        }
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ivRight.setVisibility(View.VISIBLE);
        updateCacheButton();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void updateCacheButton() {
        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // If the download service is not connected, it returns without touching the button, so the
        // previous tag stays in force.
        if (!com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        // defaut set statuts pause, in orther words click button can pause all task
        tvCache.setTag(2);
        tvCache.setBackgroundResource(R.drawable.app_cache_pause_all);

        for (ListItem item : items) {
            if (item instanceof DownloadVideo) {
                DownloadVideo videoEntity = (DownloadVideo) item;
                // The task is built only as a lookup key; its status is found by the srcUrl and
                // savePath pair.
                DownloadTask2 task = new DownloadTask2(videoEntity.srcUrl, videoEntity.savePath);
                int taskStatus = DownloadManager.getTaskStatus(task);
                // Any one video in these statuses keeps tag 2. If no video matches, including when
                // only the placeholder is listed, the loop finishes and tag 1 is set below.
                boolean containStatus = taskStatus == 6
                    || taskStatus == 1
                    || taskStatus == 2
                    || taskStatus == 3
                    || taskStatus == 11;
                if (containStatus) {
                    // has some task running or pending
                    return;
                }
            }
        }
        // no any running task, so the button can start all task
        tvCache.setTag(1);
        tvCache.setBackgroundResource(R.drawable.app_cache_start_all);
    }

    /**
     * Does a linear scan and returns the list's own instance, not the argument, so
     * items.remove(findItem) removes the stored object. A null argument returns null. Stored
     * videos must have a non-null srcUrl, because equals is called on it.
     */
    private DownloadVideo findSameItem(DownloadVideo find) {
        if (find == null) {
            return null;
        }
        for (ListItem item : items) {
            if (item instanceof DownloadVideo) {
                DownloadVideo video = (DownloadVideo) item;
                if (video.srcUrl.equals(find.srcUrl)) {
                    return video;
                }
            }
        }
        return null;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.app_common_head_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_cache_layout;
    }

    @Override
    protected String getTitleText() {
        return "视频正在缓存";
    }

    @Override
    protected void onContentCreated(View head, View contentView) {
        super.onContentCreated(head, contentView);
        // Starts in normal mode; setEditMode swaps this icon when delete mode toggles.
        ivRight.setImageResource(R.drawable.app_my_cache_edit);

        adapter = new ArrayListAdapter<>();
        mRecyclerview.setAdapter(adapter);
        delegate = new CacheDownloadingDelegate(getActivity());
        // Both callbacks are set before the delegate is registered, so rows never bind without
        // them.
        delegate.deleteCallback = deleteCallback;
        delegate.statusCallback = refreshCallback;
        // The video delegate is registered before the placeholder delegate.
        adapter.add2(delegate);
        adapter.add2(new HomeCacheNoDataDelegate(getActivity()));

        // updateList sets a fresh two-column manager again on each refresh.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerview.addItemDecoration(new GridSpacingDecoration());

        ViewClicks.throttleClick(v -> {
            // 点击编辑按钮，整个行多出现一个删除按钮 “删除”
            onEditClick(v);
        }, ivRight);

        ViewClicks.throttleClick(v -> {
            // 点击全部开始/暂停按钮，切换列表中所有任务的下载状态
            onBackClicked(v);
        }, tvCache);
    }

    /**
     * Receives an adapter position. A null position, or a row that is not a DownloadVideo such as
     * the placeholder, is ignored. Otherwise it asks the repository how many tasks exist for the
     * videoId and continues in confirmDelete once the count arrives.
     */
    private Callback<Integer> deleteCallback = new Callback<Integer>() {
        @Override
        public void accept(final Integer position) {
            // call click delete icon
            if (position == null) {
                return;
            }
            ListItem item = items.get(position);
            if (!(item instanceof DownloadVideo)) {
                return;
            }
            final DownloadVideo video = (DownloadVideo) items.get(position);

            itemSource.countTasks(String.valueOf(video.videoId),
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) {
                        confirmDelete(video, position, count);
                    }
                });
        }

        private void confirmDelete(final DownloadVideo video, Integer i, Integer count) {
            // A null or non-positive count leaves the row and the download untouched.
            if (count == null || count <= 0) {
                return;
            }
            // Deletes the download task, then removes the row and animates only that position.
            DownloadManager.deleteTask(new DownloadTask2(video.srcUrl, video.savePath));
            items.remove(video);
            adapter.notifyItemRemoved(i);
            RxBus.post(new AudioCountEvent(8, video));
            // When the list is empty, the activity is closed directly here without adding a
            // placeholder; otherwise the count drops by one and the text and button are refreshed.
            if (items.size() <= 0) {
                getActivity().finish();
            } else {
                downloadingCount--;
                updateMemoryInfo();
                updateCacheButton();
            }
        }
    };

    private void onEditClick(View v) {
        // Flips the delegate's current mode; analytics are recorded only when entering delete
        // mode.
        boolean toDelete = !delegate.showDelete;
        setEditMode(toDelete);
        if (toDelete) {
            UmengAnalytics.trackEdit(getContext(), "本地视频");
        }
    }

    /** Also used by HomeOfflineFragment, which holds this screen as its second page. */
    void setEditMode(boolean toDelete) {
        // This is a no-op before onContentCreated or when the mode is already the requested one.
        // The payload lets bound rows rebind only their delete state instead of fully.
        if (delegate != null && adapter != null && delegate.showDelete != toDelete) {
            delegate.showDelete = toDelete;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "update_delete_status");
            ivRight.setImageResource(toDelete ? R.drawable.app_my_cache_edited : R.drawable.app_my_cache_edit);
        }
    }

    /**
     * Copy of the tcCache tag taken at the last accepted click; toggleAllTasks and applyTaskAction
     * read it, with 2 meaning pause and anything else meaning start.
     */
    int cacheMode = 0;

    /**
     * Needs a network and a connected download service. It reads the tag, and tag 1 on a mobile
     * network may first ask for confirmation. Every path that is not stopped early ends in
     * toggleAllTasks.
     */
    private void onBackClicked(View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResId(R.string.network_unconnected_check, 0);
            return;
        }

        com.liulishuo.filedownloader.FileDownloader.getImpl();
        if (!com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        int currentTag = 0;
        // A missing tag fails on unboxing and a non-Integer tag fails on the cast; both are caught
        // and leave 0, which ends the click.
        try {
            currentTag = ((Integer) tvCache.getTag());
        } catch (Exception e) {
        }
        if (currentTag == 0) {
            return;
        }
        cacheMode = currentTag;

        if (currentTag == 1) {
            boolean isNet2G3GPrefered = AppPreferences.getBoolean("download_use_mobile_net", false);
            // The dialog appears only if mobile downloads are not allowed in preferences, the
            // device is on a mobile network and the process-wide flag is still true.
            if (!isNet2G3GPrefered && NetworkUtils.isMobileNetwork(getActivity()) && MyApplication.isPushEnabled) {
                CommonDialog dialog =
                    new CommonDialog(getActivity()).setContent(ResourceUtils.getString(R.string.network_useing_mobile1))
                        .setDefaultTitle();
                dialog.setCancelable(false);
                // Only the positive button starts the tasks; it clears the flag, so later clicks
                // in this process skip the dialog.
                CommonDialog buttonDialog = dialog.setPositiveButton("继续缓存", dialog1 -> {
                    dialog1.dismiss();
                    // 使用流量继续缓存，仅限当前
                    MyApplication.isPushEnabled = false;
                    UmengAnalytics.trackWifiDownload(getContext(), "本地视频");
                    toggleAllTasks();
                }).setNegativeButton("取消", dialog1DEF -> dialog1DEF.dismiss());

                // Back only dismisses, so no task is started.
                buttonDialog.backCallback = dialog12 -> {
                    dialog12.dismiss();
                };
                buttonDialog.show();
                return;
            }

            UmengAnalytics.trackWifiDownload(getContext(), "本地视频");
        } else {
            UmengAnalytics.trackMobileDownload(getContext(), "本地视频");
        }
        toggleAllTasks();
    }

    @SuppressLint("CheckResult")
    private void toggleAllTasks() {
        Observable
            .fromIterable(items)
            .filter((io.reactivex.functions.Predicate<ListItem>) item -> isCacheItem(item))
            .map((io.reactivex.functions.Function<ListItem, DownloadVideo>) item -> toCacheItem(item))
            .subscribe((io.reactivex.functions.Consumer<DownloadVideo>) video -> applyTaskAction(video));
        // toggle button tag
        tvCache.setTag(cacheMode == 2 ? 1 : 2);
        tvCache.setBackgroundResource(
            cacheMode == 2 ? R.drawable.app_cache_start_all : R.drawable.app_cache_pause_all);
        adapter.notifyDataSetChanged();
    }

    /**
     * Declared with throws Exception so it fits the RxJava Predicate used in the filter.
     */
    private static boolean isCacheItem(ListItem item) throws Exception {
        return item instanceof DownloadVideo;
    }

    private static DownloadVideo toCacheItem(ListItem item) throws Exception {
        return (DownloadVideo) item;
    }

    private void applyTaskAction(DownloadVideo video) throws Exception {
        // cacheMode 2 pauses; any other value, including 1, starts the task found by srcUrl and
        // savePath.
        if (cacheMode == 2) {
            downloadManager.getTask(video.srcUrl, video.savePath).pause();
        } else {
            downloadManager.getTask(video.srcUrl, video.savePath).start();
        }
    }
}
