/*
 * Binds a download-list row for VideoInfo items: a thumbnail, a title, a translucent overlay and a
 * status icon that follow the item's download task. Each bind builds a TaskEntity from the video
 * URL and its cache path, fetches the matching handle from the DownloadManager singleton,
 * registers the holder as that task's DownloadCallback and paints the current status. Later
 * callbacks repaint the row. Clicks are wired only while the FileDownloader service is connected,
 * and a click either starts or pauses the task. Starting also saves a DownloadVideo record through
 * FavoriteLoader and posts an AudioCountEvent.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.DownloadStatuView;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class DownloadListDelegate extends AbsListItemAdapterDelegate {
    /**
     * Created in the constructor from the context and used to save the DownloadVideo record
     * whenever a download starts.
     */
    private FavoriteLoader playRecordHelper;
    /**
     * Value from TimeUtils.newTag(), taken once per delegate instance and passed with the task id
     * on every bindCallback call.
     */
    public int networkMode = TimeUtils.newTag();

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {

        VideoInfo videoInfo = (VideoInfo) item;
        final DownloadListViewHolder mHolder = (DownloadListViewHolder) holder;
        // This tag is provisional and is replaced by the holder itself below when the download
        // service is connected.
        mHolder.itemView.setTag(videoInfo.showType);
        SimpleDraweeView sdvImg = (SimpleDraweeView) mHolder.findView(R.id.sdvImg);
        ImageLoader.load(sdvImg, videoInfo.pic);
        TextView tvTitle = (TextView) mHolder.findView(R.id.tvTitle);
        tvTitle.setText(videoInfo.title);
        // Rebuilt on every bind from the video URL and its cache path; the manager then returns
        // the handle that matches this entity.
        final TaskEntity entity = new TaskEntity(videoInfo.video, CacheUtils.getVideoCachePath(videoInfo.video));
        final DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;
        final DownloadHandle handle = downloadManager.obtainTaskFor(entity);
        // Registers this holder for the task's status events, so onStarted, onProgress and the
        // other callbacks repaint the row after binding.
        downloadManager.bindCallback(handle.getId(), networkMode, mHolder);
        mHolder.downloadInfo = entity;
        mHolder.videoItem = videoInfo;
        int taskStatus = DownloadManager.getTaskStatus(entity);
        mHolder.updateStatus(taskStatus);
        com.liulishuo.filedownloader.FileDownloader.getImpl();
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            // onDownloadClick reads the holder back from this tag. Without a connected service,
            // the tag stays the show type and the click listener is cleared, so a tap does
            // nothing.
            mHolder.itemView.setTag(mHolder);
            if (taskStatus == -3) {
                // For a finished task (-3), a stored record is looked up by video id; see
                // updateDownloadStatus.
                FavoriteLoader.loadByKeyword(videoInfo.videoId, (type, name) -> updateDownloadStatus(mHolder, type, name));
            }
            mHolder.itemView.setOnClickListener(view -> onDownloadClick(downloadManager, view));
        } else {
            mHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Repaints the row as status 0, which hides the overlay, when the lookup reports type 0. The
     * comparison with videoItem.videoId stops a result for one video from changing a holder that
     * has since been rebound to another.
     */
    private static void updateDownloadStatus(DownloadListViewHolder mHolder, int type, String name) {
        if (type == 0 && name.equals(mHolder.videoItem.videoId)) {
            mHolder.updateStatus(0);
        }
    }

    private void onDownloadClick(DownloadManager downloadManager, View view) {
        DownloadListViewHolder mHolder = (DownloadListViewHolder) view.getTag();
        // The status is read fresh from the manager, not from what the row last showed. Codes -2,
        // -1 and 0 start the task, and the listed running codes pause it. Any other code, such as
        // -3 or 4, falls through to the repaint without acting.
        switch (downloadManager.obtainTaskFor(mHolder.downloadInfo).getStatus()) {
            case -2:
            case -1:
            case 0:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("当前网络不给力，请检查网络设置", Toast.LENGTH_SHORT);
                    // Returns before the repaint below, so the row stays unchanged.
                    return;
                }
                boolean handleMobileData = AppPreferences.getBoolean("download_use_mobile_net", true);
                // The download starts at once if mobile-data downloading is allowed in preferences
                // (true when the key is unset), if the device is not on mobile data, or if
                // MyApplication.isPushEnabled is false. Example: preference false, on mobile data
                // and flag true shows the dialog. Confirming clears the flag, so the next such
                // click starts directly.
                if (handleMobileData
                        || !NetworkUtils.isMobileNetwork(view.getContext())
                        || !MyApplication.isPushEnabled) {
                    DownloadVideo item = DownloadVideo.fromVideo(mHolder.videoItem);
                    item.status = 0;
                    item.savePath = mHolder.downloadInfo.pathName;
                    // The record is saved with status 0 and the cache path; once it is saved, an
                    // AudioCountEvent of type 1 carries it on RxBus. setTagObject then links the
                    // record to the task id.
                    playRecordHelper.loadFavorite(item, id -> postVideoPlayEvent(item, id));
                    downloadManager.obtainTaskFor(mHolder.downloadInfo).start();
                    downloadManager.setTagObject(mHolder.downloadInfo.id, item);
                } else {
                    // Ask before downloading over mobile data
                    CommonDialog h1 = new CommonDialog(view.getContext())
                            .setContent(ResourceUtils.getString(R.string.network_useing_mobile1))
                            .setDefaultTitle();
                    // The dialog is not cancelable. The Cancel button and backCallback each just
                    // dismiss it, while the Continue button runs onMobileDataConfirmed.
                    h1.setCancelable(false);
                    CommonDialog h2 = h1.setPositiveButton("继续缓存", h -> onMobileDataConfirmed(mHolder, downloadManager, h))
                            .setNegativeButton("取消", h -> onCancelMobileDialog(h));
                    h2.backCallback = h -> dismissDialog(h);
                    // show() returns at once, so the repaint after the switch runs with the status
                    // unchanged; the download starts only on confirmation.
                    h2.show();
                }
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 10:
            case 11:
                downloadManager.obtainTaskFor(mHolder.downloadInfo).pause();
                RxBus.post(new AudioCountEvent(32, null));
                break;
            default:
                break;
        }
        int taskStatus = DownloadManager.getTaskStatus(mHolder.downloadInfo);
        mHolder.updateStatus(taskStatus);
    }

    private static void onCancelMobileDialog(CommonDialog h) {
        h.dismiss();
    }

    /**
     * Repeats the start steps of the direct path in onDownloadClick, after clearing the static
     * MyApplication.isPushEnabled flag so later clicks on mobile data skip the dialog.
     */
    private void onMobileDataConfirmed(DownloadListViewHolder mHolder, DownloadManager downloadManager, CommonDialog h1) {
        MyApplication.isPushEnabled = false;
        h1.dismiss();
        DownloadVideo item = DownloadVideo.fromVideo(mHolder.videoItem);
        item.status = 0;
        item.savePath = mHolder.downloadInfo.pathName;
        playRecordHelper.loadFavorite(item, id -> postVideoPlayEvent2(item, id));
        downloadManager.obtainTaskFor(mHolder.downloadInfo).start();
        downloadManager.setTagObject(mHolder.downloadInfo.id, item);
    }

    /**
     * The saved id is not used; only the record travels in the event.
     */
    private static void postVideoPlayEvent(DownloadVideo item, long id) {
        RxBus.post(new AudioCountEvent(1, item));
    }

    private static void postVideoPlayEvent2(DownloadVideo item, long id) {
        RxBus.post(new AudioCountEvent(1, item));
    }

    private static void dismissDialog(CommonDialog h) {
        h.dismiss();
    }


    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        ListItem listItem = (ListItem) item;
        return listItem instanceof VideoInfo;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DownloadListDelegate.DownloadListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_video_player_download_list_item, parent, false));
    }

    /**
     * Holds the bound video and its TaskEntity and repaints itself as DownloadManager reports
     * progress. Field initializers run after super(itemView), so the view lookups below already
     * have the row view.
     */
    final class DownloadListViewHolder extends ItemViewHolder implements DownloadCallback {
        VideoInfo videoItem;
        TaskEntity downloadInfo;
        DownloadStatuView statusView = (DownloadStatuView) findView(R.id.sdvStatus);
        RelativeLayout transBg = (RelativeLayout) findView(R.id.rlTransBg);


        public DownloadListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final int getId() {
            return downloadInfo.id;
        }

        // Maps a download status code to the overlay and status icon
        public final void updateStatus(int status) {
            switch (status) {
                // Codes -3 and 4 both show the -3 icon and copy the cache path into the video's
                // localPath.
                case -3:
                case 4:
                    transBg.setVisibility(View.VISIBLE);
                    statusView.setDownloadStatus(-3);
                    videoItem.localPath = downloadInfo.pathName;
                    return;
                case -2:
                case -1:
                    transBg.setVisibility(View.VISIBLE);
                    statusView.setDownloadStatus(-2);
                    break;
                case 0:
                    transBg.setVisibility(View.GONE);
                    statusView.setDownloadStatus(0);
                    return;
                // Codes 1, 2, 6, 10 and 11 share icon 1; onPending, onConnected and onStarted land
                // here.
                case 1:
                case 2:
                case 6:
                case 10:
                case 11:
                    transBg.setVisibility(View.VISIBLE);
                    statusView.setDownloadStatus(1);
                    return;
                case 3:
                    transBg.setVisibility(View.VISIBLE);
                    statusView.setDownloadStatus(3);
                    return;
                // Unlisted codes, such as 5, leave the overlay and icon as they were.
                default:
                    break;
            }
        }

        /**
         * Each callback repaints with a fixed code: error -1, completed -3, progress 3, started 6,
         * pending 1, connected 2, warn -2.
         */
        @Override
        public void onError(Throwable e) {
            updateStatus(-1);
            e.printStackTrace();
        }

        @Override
        public void onCompleted() {
            updateStatus(-3);
        }

        @Override
        public void onProgress(long cumulativeBytes, long totalBytes) {
            updateStatus(3);
        }

        @Override
        public void onStarted(DownloadHandle mHandle) {
            updateStatus(6);
        }

        @Override
        public void onPending() {
            updateStatus(1);
        }

        @Override
        public void onConnected() {
            updateStatus(2);
        }

        @Override
        public void onWarn() {
            updateStatus(-2);
        }

    }

    public DownloadListDelegate(Context context) {
        playRecordHelper = new FavoriteLoader(context);
    }
}
