/*
 * Binds BannerEntity rows whose showType is "1" as video cards with play, favourite and download
 * buttons. Integer payloads are ORed into a mask: bit 1 refreshes download state, bit 2 the
 * favourite label, and no payload means a full bind. Download progress reaches the row through
 * DownloadVideoHolder, registered with the shared DownloadManager under this delegate's
 * downloadSource tag, and release drops that tag on the ON_DESTROY event. Favourite state lives in
 * BannerEntity.selected, written by setFavoriteState and read by toggleFavorite to choose between
 * adding and removing.
 */
package com.tormeren.dratatro.delegate;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.repository.VideoRepository;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.TitledShareEntry;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.tormeren.dratatro.helper.SizeFormatter;
import com.tormeren.dratatro.helper.TimeUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * This extends the adapterdelegates3 base directly, so isForViewType receives the list and
 * position, and bind receives payloads without a position.
 */
public class HomeIndexVideoDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate
        implements LifecycleObserver {

    // 下载回调的绑定标记
    public int downloadSource = 0;

    private Context context;
    /**
     * Used only in startDownload to persist the new download record.
     */
    private FavoriteLoader videoManager;
    /**
     * Wraps the download button's click via bindConfirmClick, so startDownload runs through this
     * dialog.
     */
    JustUseWifiDialog wifiDialog;

    public HomeIndexVideoDelegate(Context context) {
        this.context = context;
        videoManager = new FavoriteLoader(context);
        // A fresh tag groups every callback this delegate binds, so release can remove them all at
        // once.
        downloadSource = TimeUtils.newTag();
        wifiDialog = new JustUseWifiDialog(context);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return isVideoItem((ListItem) item);
    }

    protected boolean isVideoItem(ListItem item) {
        if (item instanceof BannerEntity) {
            BannerEntity video = ((BannerEntity) item);
            // Comparing from the constant side makes a null showType give false.
            return "1".equals(video.showType);
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.app_home_index_list_item_video, parent, false);
        // The holder has to be a DownloadVideoHolder because bind casts to it whenever bit 1 is
        // set.
        DownloadVideoHolder holder = new DownloadVideoHolder(root);
        return holder;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        BannerEntity video = (BannerEntity) item;
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        ImageView imgNew = (ImageView) viewHolder.findView(R.id.index_listview_item_video_imgNew);
        SimpleDraweeView imgView = (SimpleDraweeView) viewHolder.findView(R.id.index_listview_item_video_imgView);
        TextView txtTitle = (TextView) viewHolder.findView(R.id.index_listview_item_video_txtTitle);
        TextView txtCount = (TextView) viewHolder.findView(R.id.index_listview_item_video_txtCount);

        Button btnPlay = (Button) viewHolder.findView(R.id.index_listview_item_video_btnPlay);
        Button favoriteButton = (Button) viewHolder.findView(R.id.index_listview_item_video_btnFavorite);
        Button downloadButton = (Button) viewHolder.findView(R.id.index_listview_item_video_btnDownload);

        // 计算显示项目
        int showType = 0;
        // Non-Integer payloads are ignored. For example, [1] gives 1, [2] gives 2, [1, 2] gives 3,
        // and an empty list stays 0.
        for (Object obj : payloads) {
            if (obj instanceof Integer) {
                showType = showType | ((Integer) obj).intValue();
            }
        }
        if (showType == 0) {
            // No usable payload means a full bind, so both bits are set.
            showType = 0x03;
        }

        // 下载状态及事件绑定
        if ((showType & 1) != 0) {
            // Recycled holders may carry a disabled or hidden button, so it is reset before the
            // status is applied.
            downloadButton.setEnabled(true);
            downloadButton.setVisibility(View.VISIBLE);

            final DownloadVideoHolder downloadVideoHolder = ((DownloadVideoHolder) viewHolder);

            // 设置下载项
            final String downloadUrl = video.video;
            // The cache path is derived from the URL, so the same video maps to the same task id
            // on every bind.
            final String pathName = CacheUtils.getVideoCachePath(downloadUrl);
            TaskEntity downloadEntity = new TaskEntity(downloadUrl, pathName);
            final DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;
            // Stored on the holder so the download callbacks and the click handler can reach the
            // current task and video.
            downloadVideoHolder.download = downloadEntity;
            downloadVideoHolder.video = video;
            // Registers this holder for the task under downloadSource, so the manager's onStarted,
            // onCompleted and onError calls update this row's button.
            downloadManager.bindCallback(downloadEntity.id, downloadSource, downloadVideoHolder);
            // The tag lets startDownload and showDownloadedButton find the holder from the button
            // alone.
            downloadButton.setTag(downloadVideoHolder);

            com.liulishuo.filedownloader.FileDownloader.getImpl();
            // Status is read and the click listener attached only while the FileDownloader service
            // is connected; otherwise this bind leaves both untouched.
            if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
                int status = DownloadManager.getStatus(downloadEntity.id, downloadEntity.pathName);
                downloadVideoHolder.updateDownloadState(status);
                // -3 is the finished state in updateDownloadState, which hides the button. The
                // lookup below can make it visible again when its callback reports state 0 for
                // this same video.
                if (status == -3) {
                    // 已下载完成时，处理View状态
                    FavoriteLoader.loadByKeyword(video.id, (state, videoId) -> showDownloadedButton(downloadButton, state, videoId));
                }

                // 点击更新下载状态
                wifiDialog.bindConfirmClick(downloadButton, (View v) -> startDownload(downloadManager, v));
            }
        }

        // 仅刷新下载状态时不再绑定其它内容
        if (showType == 1) {
            // Only an exact 1 stops here; a mask of 3 goes on to bind the rest.
            return;
        }

        ImageLoader.load(imgView, video.pic);
        txtTitle.setText(video.title);
        // An empty view count is read as 0; any other text must parse as a long or this throws
        // NumberFormatException.
        long count = Long.parseLong(TextUtils.isEmpty(video.view) ? "0" : video.view);
        txtCount.setText(SizeFormatter.formatReadCount(count));

        // 绑定收藏按钮显示
        if ((showType & 2) != 0) {
            // The record lookup is asynchronous, and handleFavoriteResult sets the label when it
            // returns.
            VideoRepository.loadRecord(video.id, (videoId, title) -> handleFavoriteResult(video, favoriteButton, videoId, title));
        }

        // 处理状态图片
        if ("1".equals(video.isRecommend)) {
            imgNew.setImageResource(R.drawable.icon_new);
            imgNew.setVisibility(View.VISIBLE);
        } else {
            imgNew.setVisibility(View.INVISIBLE);
        }
        // The story icon wins over the new icon. For example, isRecommend "1" with videoType "2"
        // shows the story icon, isRecommend "1" alone keeps the new icon, and neither hides the
        // image.
        if ("2".equals(video.videoType)) {
            imgNew.setImageResource(R.drawable.icon_story);
            imgNew.setVisibility(View.VISIBLE);
        } else if (!"1".equals(video.isRecommend)) {
            imgNew.setVisibility(View.INVISIBLE);
        }

        //播放事件绑定
        btnPlay.setOnClickListener((View v) -> onPlayClick(video, v));
        //标题点击事件绑定
        txtTitle.setOnClickListener((View v) -> onTitleClick(video, v));
        //图片点击事件绑定
        imgView.setOnClickListener((View v) -> onThumbClick(video, v));

        //收藏事件绑定
        favoriteButton.setOnClickListener((View v) -> toggleFavorite(video, favoriteButton, v));
    }

    /**
     * Matching videoId against the holder's current video drops a late result that arrives after
     * the row was rebound to another video.
     */
    private static void showDownloadedButton(Button downloadButton, int state, String videoId) {
        DownloadVideoHolder viewHolder = (DownloadVideoHolder) downloadButton.getTag();
        if (state == 0 && videoId.equals(viewHolder.video.id)) {
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload(DownloadManager downloadManager, View view) {
        //统计下载事件
        AnalyticsFacade.trackXiaZai(context);

        // The holder comes from the tag set during bind, so the click works on whichever video the
        // row currently shows.
        final DownloadVideoHolder downloadVideoHolder = (DownloadVideoHolder) view.getTag();

        // 注册下载状态
        view.setEnabled(false);
        // The callback is bound to the handle's id before start, so the first state change already
        // reaches this row.
        DownloadHandle downloadHandle = downloadManager.obtainTask(downloadVideoHolder.download.url, downloadVideoHolder.download.pathName);
        downloadManager.bindCallback(downloadHandle.getId(), downloadSource, downloadVideoHolder);

        // 保存下载信息到下载列表
        final DownloadVideo downloadVideo = DownloadVideo.fromVideo(downloadVideoHolder.video);
        // Status 0 is the value HomeCacheNoDataDelegate looks up with findByStatus(0).
        downloadVideo.status = 0;
        downloadVideo.savePath = downloadVideoHolder.download.pathName;
        // Once the record is saved, postCacheEvent announces it.
        videoManager.loadFavorite(downloadVideo, (rowId) -> {postCacheEvent(downloadVideo, rowId);});
        // Attaches the record to the task so it can be retrieved by the task id.
        downloadManager.setTagObject(downloadHandle.getId(), downloadVideo);
        downloadHandle.start();

        // 用户提示操作成功.
        ToastUtils.showToast("已加入缓存", 0);
    }

    /**
     * Posts an AudioCountEvent carrying 1 and the new record; rowId is not used.
     */
    private static void postCacheEvent(DownloadVideo downloadVideo, long rowId) {
        RxBus.post(new AudioCountEvent(1, downloadVideo));
    }

    private void handleFavoriteResult(BannerEntity video, Button favoriteButton, Long videoId, String title) {
        // The id is compared as text. A null videoId becomes "null" and so gives the not-favourite
        // label.
        if (video.id.equals(String.valueOf(videoId))) {
            // 显示取消收藏按钮
            VideoRepository.saveVideo(video, null);
            setFavoriteState(true, favoriteButton, video);
        } else {
            // 显示收藏按钮
            setFavoriteState(false, favoriteButton, video);
        }
    }

    /**
     * Play, title and thumbnail clicks all end in playVideo with the same video.
     */
    private void onPlayClick(BannerEntity video, View v) {
        playVideo(video);
    }

    private void onTitleClick(BannerEntity video, View v) {
        playVideo(video);
    }

    private void onThumbClick(BannerEntity video, View v) {
        playVideo(video);
    }

    /**
     * The delete result is not inspected; the label always returns to the not-favourite state.
     */
    private void onFavoriteResult(Button favoriteButton, BannerEntity video, Integer integer) {
        setFavoriteState(false, favoriteButton, video);
    }

    /**
     * Chooses remove or add from video.selected, which setFavoriteState keeps in step with the
     * label. The subclass hooks run right away, not after the database callbacks.
     */
    private void toggleFavorite(BannerEntity video, Button favoriteButton, View v) {
        //取消收藏操作
        if (video.selected) {
            new RxDatabaseHelper(context).deleteGroup(VideoRecord.fromVideo(video), affectedRows -> {onFavoriteResult(favoriteButton, video, affectedRows);});
            onItemSelected(video);
        } else {
            //统计模块：统计收藏次数
            AnalyticsFacade.trackBbkPlayCollect(context);

            //进行收藏操作
            VideoRepository.saveVideo(video, newRowId -> {onFavoriteDone(favoriteButton, video, newRowId);});
            onItemBound(video);
        }
    }

    /**
     * newRowId is not inspected; the label switches to the favourite state.
     */
    private void onFavoriteDone(Button favoriteButton, BannerEntity video, long newRowId) {
        setFavoriteState(true, favoriteButton, video);
    }

    /**
     * 播放视频
     */
    protected void playVideo(BannerEntity video) {
        // Posts a TitledShareEntry on RxBus; whatever subscribes to it does the playing.
        RxBus.post(new TitledShareEntry(video, "0", false));
    }

    /**
     * Sets the label and its icon, and writes selected back to the entity so the next toggle goes
     * the other way.
     */
    private static void setFavoriteState(boolean selected, Button favoriteButton, BannerEntity video) {
        if (selected) {
            favoriteButton.setText("取消");
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_item_fav, 0, 0, 0);
        } else {
            favoriteButton.setText("收藏");
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_item_fav_cancel, 0, 0, 0);
        }
        video.selected = selected;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // Removes every callback bound under this delegate's tag, both from bind and from
        // startDownload.
        DownloadManager.DownloadManagerHolder.INSTANCE.removeTag(downloadSource);
    }

    /**
     * 收藏后的回调，由子类实现
     */
    protected void onItemBound(BannerEntity video) {
    }

    /**
     * 取消收藏后的回调，由子类实现
     */
    protected void onItemSelected(BannerEntity video) {
    }

    /**
     * The holder is also the download callback, so the manager updates this row's button directly.
     */
    public static final class DownloadVideoHolder extends ItemViewHolder implements DownloadCallback {

        private Button downloadButton;
        BannerEntity video;
        TaskEntity download;

        public DownloadVideoHolder(View view) {
            super(view);
            downloadButton = (Button) findView(R.id.index_listview_item_video_btnDownload);
        }

        /**
         * -4 and 1 to 6 show a disabled button, -3 hides it and records the local path, and 0 or
         * any other code, including the -1 from onError, re-enables it.
         */
        private void updateDownloadState(int status) {
            switch (status) {
                case -4:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(false); // 灰态显示，防止重复下载.
                    break;
                case -3:
                    // 已下载完成
                    downloadButton.setVisibility(View.GONE);
                    // Relies on video and download having been set during bind, before any
                    // callback arrives.
                    video.localPath = download.pathName;
                    break;
                case 0:
                default:
                    downloadButton.setEnabled(true);
                    downloadButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            // -1 reaches the default branch, so a failed download can be started again.
            updateDownloadState(-1);
        }

        @Override
        public final void onCompleted() {
            updateDownloadState(-3);
        }

        @Override
        public final void onStarted(DownloadHandle downloader) {
            // Takes the live status from the handle, so the button matches the state the download
            // actually started in.
            updateDownloadState(downloader.getStatus());
        }

        @Override
        public final int getId() {
            // The manager identifies this callback by task id, so download must be set before use.
            return download.id;
        }
    }
}
