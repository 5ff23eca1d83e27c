/*
 * Binds ItemEntity rows whose showType is "list_list" to a card with a cover image, title, view
 * count, favourite toggle and download button. Each bind asks FavoritePresenter for the favourite
 * state and builds a DownloadTask2 from the item's download URL. It registers the view holder with
 * DownloadManager as that task's callback, so download state changes set the download button's
 * visibility through updateStatus. The download button's tag holds the view holder, and the click
 * and cache-observe callbacks read the current task and video back from it. A row click dispatches
 * SingleVideoListClickEvent, and a throttled click on the retry container triggers the same row
 * click.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.CacheFileUtils;
import com.dratatro.common.util2.HtmlUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.DownloadTask;
import com.dratatro.download.DownloadTask2;
import com.tormeren.dratatro.dao.IdAndTextCallback;
import com.tormeren.dratatro.data.callback.IdCallback;
import com.tormeren.dratatro.entity.VideoDownloadEntity;
import com.tormeren.dratatro.entity.VideoEntity;
import com.tormeren.dratatro.data.store.CacheRepository;
import com.tormeren.dratatro.data.store.FavoritePresenter;
import com.tormeren.dratatro.model.ItemEntity;
import com.tormeren.dratatro.event.ActionInfo;
import com.tormeren.dratatro.event.SingleVideoListClickEvent;
import com.tormeren.dratatro.api.StatisticsApi;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.tormeren.dratatro.util.DateUtils;
import com.tormeren.dratatro.util.FormatUtil;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * <pre>
 *     desc   : 视频列表代理
 * </pre>
 *
 */
public final class VideoListDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {

    /**
     * Set once from DateUtils.currentTimeSuffix() and passed as the second argument to every
     * DownloadManager.addCallback call from this delegate.
     */
    private int cardWidth = 0;
    /**
     * Wraps each download button click in a network check before onDownloadClick runs.
     */
    JustUseWifiDialog wifiDialog;
    private FavoritePresenter favoriteManager;
    private CacheRepository cacheManager;

    public VideoListDelegate(Context context) {
        cardWidth = DateUtils.currentTimeSuffix();
        wifiDialog = new JustUseWifiDialog(context);
        favoriteManager = new FavoritePresenter(context);
        cacheManager = new CacheRepository(context);
    }

    @Override
    public final boolean isForViewType(Object data, List items, int position) {
        // Every list element must be a SerializableModel or this cast throws; a null element is
        // not claimed.
        SerializableModel model = (SerializableModel) data;
        return model instanceof ItemEntity
                && "list_list".equals(((ItemEntity) model).showType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_video_list_item, parent, false);
        return new VideoListViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(Object data,
                        RecyclerView.ViewHolder holder,
                        List payloads) {
        ItemEntity item = (ItemEntity) data;
        VideoListViewHolder viewHolder = (VideoListViewHolder) holder;
        viewHolder.itemView.setTag(item.showType);
        TextView title = viewHolder.findView(R.id.tvTitle);
        ImageView download = viewHolder.findView(R.id.btDownload);
        LinearLayout favorContainer = viewHolder.findView(R.id.linFavor);
        TextView selectCount = viewHolder.findView(R.id.tvSeeCount);
        SimpleDraweeView imageView = viewHolder.findView(R.id.sdvImg);
        TextView favorStatus = viewHolder.findView(R.id.btFavorite);
        Button favorIcon = viewHolder.findView(R.id.btFavoriteIcon);
        LinearLayout retryContainer = viewHolder.findView(R.id.linToplay);

        ImageLoader.load(imageView, item.pic);
        title.setText(item.title);
        // A null or empty view count counts as 0, and a non-numeric one throws
        // NumberFormatException. For example, "1200" becomes 1200 before formatReadCount.
        long readCount = Long.parseLong(TextUtils.isEmpty(item.view) ? "0" : item.view);
        selectCount.setText(HtmlUtils.fromHtml(selectCount.getContext().getString(R.string.see_num,
                FormatUtil.formatReadCount(readCount))));
        // The favourite state is applied when FavoritePresenter invokes the callback, which
        // compares the returned id with item.selected.
        favoriteManager.checkFavorite(item.selected,
                (IdAndTextCallback) (id, taxon) -> updateFavorState(item, favorStatus, favorIcon, id, taxon));
        // Each bind creates a new task whose save path is derived from the URL. The task and video
        // are stored on the holder before addCallback and updateStatus, because updateStatus(-3)
        // writes task.savePath into video.localPath.
        DownloadTask2 downloadTask = new DownloadTask2(item.downloadUrl, CacheFileUtils.getVideoPath(item.downloadUrl));
        DownloadManager downloadManager = DownloadManager.Holder.INSTANCE;
        viewHolder.task = downloadTask;
        viewHolder.video = item;
        downloadManager.addCallback(downloadTask.taskId, cardWidth, viewHolder);
        // Callbacks read the holder back from this tag, so after a rebind they see the newly bound
        // video and task.
        download.setTag(viewHolder);
        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // When the downloader service is not connected, this bind neither queries the status nor
        // sets the download click listener.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            int downloadStatus = DownloadManager.queryStatus(downloadTask.taskId, downloadTask.savePath);
            viewHolder.updateStatus(downloadStatus);
            // Even after status -3 hides the button, showDownloadIcon can make it visible again,
            // depending on the cache record for item.selected.
            if (downloadStatus == -3) {
                CacheRepository.observe(item.selected, (code, videoId) -> showDownloadIcon(download, code, videoId));
            }
            wifiDialog.onClickWithNetworkCheck(download,
                    v -> onDownloadClick(downloadManager, v));
        }
        viewHolder.itemView.setOnClickListener(v -> openDetail(item, v));
        favorContainer.setOnClickListener(v -> onFavorClick(item, favorStatus, favorIcon, v));
        // The retry container forwards to the row's click listener, so a throttled retry
        // dispatches the same detail event as a row tap.
        ViewClicks.throttleClick(v -> onRetryClick(viewHolder, v), retryContainer);
    }

    private void updateFavorState(ItemEntity item,
                                  TextView favorStatus,
                                  Button favorIcon,
                                  Long id,
                                  String taxon) {
        // The id is compared as a string with item.selected; for example, selected "42" and id 42
        // mark the item as a favourite.
        if (item.selected.equals(String.valueOf(id))) {
            setFavorState(true, favorStatus, favorIcon, item);
            return;
        }
        setFavorState(false, favorStatus, favorIcon, item);
    }

    /**
     * This only ever shows the button. The videoId check against the holder's current video
     * ignores results that arrive after the view was rebound to another item.
     */
    private static void showDownloadIcon(ImageView download, int code, String videoId) {
        VideoListViewHolder viewHolder = (VideoListViewHolder) download.getTag();
        if (code == 0 && videoId.equals(viewHolder.video.selected)) {
            download.setVisibility(View.VISIBLE);
        }
    }

    private void onDownloadClick(DownloadManager downloadManager, View v) {
        // The holder comes from the tag set in onBindViewHolder, not from a captured variable, so
        // it matches the row currently shown.
        VideoListViewHolder viewHolder = (VideoListViewHolder) v.getTag();
        //开始下载后隐藏图标
        v.setVisibility(View.GONE);
        // A manager-created task for the same URL and path is registered under its own id.
        // Registration, the cache save and saveEntity all happen before start(), so the holder is
        // attached before the download runs.
        DownloadTask downloadTask = downloadManager.createTask(viewHolder.task.url,
                viewHolder.task.savePath);
        downloadManager.addCallback(downloadTask.getId(), cardWidth, viewHolder);
        VideoDownloadEntity downloadEntity = VideoDownloadEntity.fromVideo(viewHolder.video);
        // The entity is saved with status 0 and the bound task's save path.
        downloadEntity.status = 0;
        downloadEntity.savePath = viewHolder.task.savePath;
        cacheManager.save(downloadEntity, originId -> postCacheEvent(downloadEntity, originId));
        downloadManager.saveEntity(downloadTask.getId(), downloadEntity);
        downloadTask.start();
        ToastUtils.showMessage("已加入缓存", Toast.LENGTH_SHORT);
    }

    private static void postCacheEvent(VideoDownloadEntity downloadEntity, long originId) {
        // Called from the cache save callback with the saved record's id. It dispatches an
        // ActionInfo with code 1 carrying the entity.
        LifecycleBinder.dispatchEvent(new ActionInfo(1, downloadEntity));
    }

    private static void openDetail(ItemEntity item, View v) {
        LifecycleBinder.dispatchEvent(new SingleVideoListClickEvent(item));
    }

    private void onFavorClick(ItemEntity item, TextView favorStatus, Button favorIcon, View v) {
        VideoEntity favorEntity = VideoEntity.fromVideo(item);
        // Both the add and remove requests carry the current time as lastOpenTime.
        favorEntity.lastOpenTime = DateUtils.nowDateTime();
        // The branch follows the item's selected flag, which setFavorState keeps in step with the
        // label. The toast in each branch is shown right after the request, before its callback
        // reports back.
        if (item.getSelected()) { // 已收藏
            favoriteManager.removeFavorite(favorEntity,
                    (Consumer<Integer>) id -> onUnfavorResult(favorStatus, favorIcon, item, id));
            ToastUtils.showMessage("已移出收藏", Toast.LENGTH_LONG);
            return;
        }
        // Statistics are logged only when adding a favourite, with an empty fourth argument and
        // the operation "collect".
        StatisticsApi.logClickWithOperation(
                item.originType,
                item.title,
                item.selected,
                "",
                "collect");
        favoriteManager.addFavorite(favorEntity, (IdCallback) id -> onFavorResult(favorStatus, favorIcon, item, id));
        ToastUtils.showMessage("加入收藏成功", Toast.LENGTH_LONG);
    }

    private void onUnfavorResult(TextView favorStatus, Button favorIcon, ItemEntity item, Integer id) {
        setFavorState(false, favorStatus, favorIcon, item);
    }

    private void onFavorResult(TextView favorStatus, Button favorIcon, ItemEntity item, long id) {
        setFavorState(true, favorStatus, favorIcon, item);
    }

    private static void onRetryClick(VideoListViewHolder holder, View v) {
        holder.itemView.performClick();
    }


    /**
     * Swaps the label text and icon background, then stores the state on the item so that the next
     * onFavorClick takes the opposite branch.
     */
    private static void setFavorState(boolean favorState,
                                      TextView favorStatus,
                                      Button favorIcon,
                                      ItemEntity item) {
        if (favorState) {
            favorStatus.setText("取消");
            favorIcon.setBackgroundDrawable(ContextCompat.getDrawable(favorStatus.getContext(), R.drawable.list_item_fav));
        } else {
            favorStatus.setText("收藏");
            favorIcon.setBackgroundDrawable(ContextCompat.getDrawable(favorStatus.getContext(),
                    R.drawable.list_item_fav_cancel));
        }
        item.setSelected(favorState);
    }

    /**
     * The holder is also the DownloadCallback that DownloadManager calls. It identifies itself
     * through getTaskId and turns every event into an updateStatus call.
     */
    final class VideoListViewHolder extends CachedViewHolder implements DownloadCallback {

        public VideoListViewHolder(View parent) {
            super(parent);
        }

        /**
         * Field initializers run after super(parent), so itemView already exists when findView
         * looks up the button.
         */
        private ImageView downloadButton = findView(R.id.btDownload);

        ItemEntity video;
        DownloadTask2 task;

        /**
         * Status -3 also records the finished file's path on the video. The listed codes hide the
         * button, and any other code, including the -1 sent by onError, shows it.
         */
        public void updateStatus(int status) {
            switch (status) {
                // -3: the file has been downloaded
                case -3:
                    downloadButton.setVisibility(View.GONE);
                    video.localPath = task.savePath;
                    break;
                case -4:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    downloadButton.setVisibility(View.GONE);
                    break;
                default:
                    downloadButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {
            updateStatus(-1);
        }

        @Override
        public int getTaskId() {
            return task.taskId;
        }

        @Override
        public void onCompleted() {
            // Completion is handled exactly like a queried status of -3.
            updateStatus(-3);
        }

        @Override
        public void onStateChanged(DownloadTask task) {
            // This uses the status of the task passed in by the manager, not the holder's own task
            // field.
            updateStatus(task.getStatus());
        }
    }
}
