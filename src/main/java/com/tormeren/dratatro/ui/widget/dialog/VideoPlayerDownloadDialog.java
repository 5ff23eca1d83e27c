/*
 * Dialog that lists a playlist's videos in a three-column grid and offers one button to queue all
 * of them for caching. updateCacheButton counts the videos whose download task still needs
 * starting, and shows the right-hand button only when that count is above zero. onCloseClick asks
 * for confirmation using that same count, and cacheAll then starts or restarts each qualifying
 * task and saves records for the new ones. countConsumer lets an event stream trigger the recount,
 * and release removes a download-manager tag when the lifecycle is destroyed.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.liulishuo.filedownloader.FileDownloader;
import com.dratatro.common.adapter.ListAdapter;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.delegate.DownloadListDelegate;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.xmyj_4399.nursery_rhyme.R;
import com.xm4399.lib_choosepic.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class VideoPlayerDownloadDialog extends BaseVideoDialog implements LifecycleObserver {

    /**
     * Must be assigned before the dialog is first shown, because onCreate hands it to the adapter;
     * the count and cache-all steps iterate it too.
     */
    public List<VideoInfo> videoList;
    ListAdapter<ListItem> adapter = new ListAdapter<>();
    DownloadManager downloadManager = DownloadManager.Holder.INSTANCE;
    private RecyclerView recyclerView;
    /**
     * Number of videos counted as still to download by the last updateCacheButton run;
     * onCloseClick reads it without recounting.
     */
    private int cachedCount = 0;
    private FavoriteLoader cacheHelper;
    private DownloadListDelegate headerDelegate;
    private MvpActivity activity;

    public VideoPlayerDownloadDialog(MvpActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public Consumer<AudioCountEvent> countConsumer = event -> onStateChanged(event);

    private void onStateChanged(AudioCountEvent event) throws Exception {
        if (event == null) return;
        // Only these three type values trigger a recount; any other type is ignored, just like a
        // null event.
        if (event.type == 2 || event.type == 1 || event.type == 32) {
            updateCacheButton();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_video_player_download_dialog_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightView.setVisibility(View.GONE);
        cacheHelper = new FavoriteLoader(getContext());
        recyclerView = (RecyclerView) findViewById(R.id.list);
        headerDelegate = new DownloadListDelegate(getContext());
        adapter.addDelegate(headerDelegate);
        recyclerView.setAdapter(adapter);
        // A list assigned to videoList after onCreate does not reach the adapter.
        adapter.setItems(videoList);
        adapter.notifyDataSetChanged();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        setTitle("缓存");
        // The right-hand view is hidden above and wired here with onCloseClick as its confirm
        // action; updateCacheButton then decides whether it becomes visible.
        new JustUseWifiDialog(getContext()).bindConfirmClick(rightView,this::onCloseClick);
        updateCacheButton();
    }

    @SuppressLint("CheckResult")
    private void updateCacheButton() {
        // Hidden first so an empty list, or a false isServiceConnected(), leaves the button hidden
        // rather than showing a stale count.
        rightView.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(videoList)) {
            FileDownloader.getImpl();
            if (FileDownloader.getImpl().isServiceConnected()) {
                // cachedCount is reset only on this path, so with an empty list or a disconnected
                // download service it keeps the value from the previous run.
                cachedCount = 0;
                for (VideoInfo video : videoList) {
                    TaskEntity taskEntity = new TaskEntity(video.url, CacheUtils.getVideoCachePath(video.url));
                    // 0, -1 and -2 count as work still to do.
                    int status = DownloadManager.getTaskStatus(taskEntity);
                    // not started (0), paused (-2) or failed (-1)
                    if (status == 0 || status == -2 || status == -1) {
                        cachedCount++;
                    }
                }
                // For example, statuses 0, -2 and 3 for three videos give cachedCount 2 and a
                // visible button; three statuses of 3 give 0 and keep it hidden.
                if (cachedCount == 0) rightView.setVisibility(View.GONE);
                else rightView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The analytics event is logged before any check, so it is recorded even when nothing gets
     * queued; the empty-list and service checks return silently.
     */
    private void onCloseClick(View view) {
        AnalyticsFacade.trackBbkPlayBulkDownloadAll(getContext());
        if (CollectionUtils.isEmpty(videoList))
            return;
        FileDownloader.getImpl();
        if (!FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        // Relies on the count from the last updateCacheButton run; a zero count shows a toast
        // instead of the confirmation.
        if (cachedCount == 0) {
            ToastUtils.showToast("无未开始缓存的视频！", Toast.LENGTH_LONG);
            return;
        }
        CommonDialog confirmDialog = new CommonDialog(getContext()).setContent(String.format("确定要缓存%d个视频吗?", cachedCount));
        // Not cancelable, so it closes only through its buttons or backCallback; the negative
        // button and backCallback only dismiss it, and only the positive button runs cacheAll.
        confirmDialog.setCancelable(false);
        CommonDialog buttonsDialog = confirmDialog.setPositiveButton("确定", this::cacheAll)
                .setNegativeButton("取消", VideoPlayerDownloadDialog::cancelDialog);
        buttonsDialog.backCallback = VideoPlayerDownloadDialog::dismissDialog;
        buttonsDialog.show();
    }

    private static void cancelDialog(CommonDialog dialog) {
        dialog.dismiss();
    }

    private static void dismissDialog(CommonDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Re-reads every task's status at confirm time, so the tasks started can differ from the count
     * shown in the confirmation if statuses changed in between.
     */
    private void cacheAll(CommonDialog dialog) {
        dialog.dismiss();
        List<DownloadVideo> videoEntities = new ArrayList<>();
        for (VideoInfo video : videoList) {
            TaskEntity taskEntity = new TaskEntity(video.url, CacheUtils.getVideoCachePath(video.url));
            int status = DownloadManager.getTaskStatus(taskEntity);
            switch (status) {
                // Builds a new record pointing at the cache path, starts the task and attaches the
                // record to it by task id; only these records are saved below.
                case 0: {
                    DownloadVideo videoEntity = DownloadVideo.fromVideo(video);
                    videoEntity.status = 0;
                    videoEntity.savePath = taskEntity.pathName;
                    videoEntities.add(videoEntity);
                    downloadManager.obtainTaskFor(taskEntity).start();
                    downloadManager.setTagObject(taskEntity.id, videoEntity);
                    break;
                }
                // Restarted without creating a new record; any other status is skipped.
                case -1:
                case -2: {
                    downloadManager.obtainTaskFor(taskEntity).start();
                    break;
                }
            }

        }

        // onCacheDone refreshes the grid and hides the button; the list may be empty when every
        // queued task was a restart. The toast below does not wait for the save.
        cacheHelper.saveList(videoEntities, this::onCacheDone);

        ToastUtils.showToast("已加入缓存", 0);
    }

    private void onCacheDone(Object object) {
        adapter.notifyDataSetChanged();
        rightView.setVisibility(View.GONE);
    }

    /**
     * Runs only if the dialog has been added as a lifecycle observer, and assumes onCreate has
     * run, since headerDelegate is created there.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {

        DownloadManager.Holder.INSTANCE.removeTag(headerDelegate.networkMode);
    }

    /**
     * Spacing between the cells of the three-column grid.
     */
    public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            // With the default span lookup each cell spans one column, so the index is the
            // position modulo 3; position 4 lands in column 1.
            int column = manager.getSpanSizeLookup().getSpanIndex(position, manager.getSpanCount());
            outRect.bottom = DensityUtils.dp2px(getContext(), 14.0F);
            // Horizontal insets total 16dp in every column (16+0, 8+8, 0+16), so the three cells
            // keep equal widths and each inner gap is 24dp.
            switch (column) {
                case 0:
                    outRect.right = DensityUtils.dp2px(getContext(), 16.0F);
                    break;
                case 1:
                    outRect.right = DensityUtils.dp2px(getContext(), 8.0F);
                    outRect.left = DensityUtils.dp2px(getContext(), 8.0F);
                    break;
                case 2:
                    outRect.left = DensityUtils.dp2px(getContext(), 16.0F);
                    break;
            }
        }
    }
}
