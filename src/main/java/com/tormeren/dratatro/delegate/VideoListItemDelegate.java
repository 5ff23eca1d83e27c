/*
 * Renders a full video row for VideoEntity items with showType "list_list": a thumbnail, a title,
 * a view count, a favorite button, a play button and a download button. Favorite state is read
 * from RxDatabaseHelper on bind, kept on the entity through setSelected, and toggled on click. The
 * download button hides or shows as the row holder receives DownloadCallback events. A download
 * click goes through JustUseWifiDialog.bindConfirmClick, and a row tap or the play button posts a
 * SingleVideoListClickEvent on RxBus.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.SingleVideoListClickEvent;
import com.tormeren.dratatro.helper.SizeFormatter;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class VideoListItemDelegate extends AbsListItemAdapterDelegate {
    /**
     * Value from TimeUtils.newTag(), taken once per delegate and passed with the task id on every
     * bindCallback call.
     */
    private int networkMode;
    private FavoriteLoader playRecordHelper;
    JustUseWifiDialog wifiDialog;
    private RxDatabaseHelper favoriteHelper;

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {

        // Casts without checking. This relies on the adapter calling the isForViewType check
        // first, which accepts only VideoEntity items.
        VideoEntity videoEntity = (VideoEntity) item;
        final ListViewHolder viewHolder = (ListViewHolder) holder;
        viewHolder.itemView.setTag(videoEntity.showType);
        TextView tvTitle = (TextView) viewHolder.findView(R.id.tvTitle);
        ImageView btDownload = (ImageView) viewHolder.findView(R.id.btDownload);
        TextView tvSeeCount = (TextView) viewHolder.findView(R.id.tvSeeCount);
        SimpleDraweeView sdvImg = (SimpleDraweeView) viewHolder.findView(R.id.sdvImg);
        Button btFavorite = (Button) viewHolder.findView(R.id.btFavorite);
        Button btPlay = (Button) viewHolder.findView(R.id.btPlay);

        ImageLoader.load(sdvImg, videoEntity.pic);
        tvTitle.setText(videoEntity.title);
        // Empty or null view text counts as 0. The count is formatted by SizeFormatter and placed
        // in the see_num string, which is rendered as HTML.
        long readNum = Long.parseLong(!TextUtils.isEmpty(videoEntity.view) ? videoEntity.view : "0");
        tvSeeCount.setText(HtmlUtils.toSpanned(tvSeeCount.getContext().getString(R.string.see_num,
                SizeFormatter.formatReadCount(readNum))));

        // onFavoriteResult marks the item a favorite when the returned id, as text, equals
        // videoId: videoId "123" and id 123 give true.
        favoriteHelper.loadGroupById(videoEntity.videoId, (id, name) -> onFavoriteResult(videoEntity, btFavorite, id, name));
        final TaskEntity entity = new TaskEntity(videoEntity.video, CacheUtils.getVideoCachePath(videoEntity.video));
        DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;
        viewHolder.downloadInfo = entity;
        viewHolder.videoItem = videoEntity;
        // Registers the holder for the task's events. The holder then carries its TaskEntity and
        // video for getId, updateStatus and the click handlers.
        downloadManager.bindCallback(entity.id, networkMode, viewHolder);
        // The download click and showDownloadedIcon read the holder back from the button's tag.
        btDownload.setTag(viewHolder);

        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // Status painting and the download click are set up only while the FileDownloader service
        // is connected.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            int taskStatus = DownloadManager.getStatus(entity.id, entity.pathName);
            viewHolder.updateStatus(taskStatus);
            if (taskStatus == -3) {
                // For a finished task (-3), updateStatus has hidden the button. If the
                // stored-record lookup then reports type 0 for this same video, showDownloadedIcon
                // shows it again.
                FavoriteLoader.loadByKeyword(videoEntity.videoId, (type, name) -> showDownloadedIcon(btDownload, type, name));
            }
            wifiDialog.bindConfirmClick(btDownload, v -> onDownloadClick(downloadManager, v));
        }

        // A row tap posts the click event; the play button reuses it through performClick in
        // onPlayClick.
        viewHolder.itemView.setOnClickListener(v -> postVideoClickEvent(videoEntity, v));
        btFavorite.setOnClickListener(v -> onFavoriteClick(videoEntity, btFavorite, v));
        ViewUtils.bindClick(v -> onPlayClick(viewHolder, v), btPlay);
    }

    private void onFavoriteResult(VideoEntity item, Button btn, Long id, String name) {
        boolean favorite = item.videoId.equals(String.valueOf(id));
        updateFavoriteButton(favorite, btn, item);
    }

    private static void showDownloadedIcon(ImageView btDownload, int type, String name) {
        ListViewHolder tag = (ListViewHolder) btDownload.getTag();
        // The id check keeps a late result from changing a button whose holder now shows another
        // video.
        if (type == 0 && name.equals(tag.videoItem.videoId)) {
            btDownload.setVisibility(View.VISIBLE);
        }
    }

    private void onDownloadClick(DownloadManager downloadManager, View v) {
        ListViewHolder tag = (ListViewHolder) v.getTag();
        // The button hides at once, before any callback arrives.
        v.setVisibility(View.GONE);
        DownloadHandle handle = downloadManager.obtainTask(tag.downloadInfo.url, tag.downloadInfo.pathName);
        // The holder is bound again and the record is attached to the task id before start(), so
        // events raised by starting reach this holder.
        downloadManager.bindCallback(handle.getId(), networkMode, tag);
        DownloadVideo item = DownloadVideo.fromVideo(tag.videoItem);
        item.status = 0;
        item.savePath = tag.downloadInfo.pathName;
        // Saves the record with status 0 and the cache path; once it is saved, an AudioCountEvent
        // of type 1 carries it on RxBus. The returned id is unused.
        playRecordHelper.loadFavorite(item, id -> postVideoPlayEvent(item, id));
        downloadManager.setTagObject(handle.getId(), item);
        handle.start();
    }

    private static void postVideoPlayEvent(DownloadVideo item, long id) {
        RxBus.post(new AudioCountEvent(1, item));
    }

    private static void postVideoClickEvent(VideoEntity v, View item) {
        RxBus.post(new SingleVideoListClickEvent(v));
    }

    /**
     * isSelected, kept in step by updateFavoriteButton, decides between removing and adding. The
     * toast shows right away, while the button changes only in the database callback.
     */
    private void onFavoriteClick(VideoEntity v, Button btFavorite, View v1) {
        VideoRecord favoriteGroup = VideoRecord.fromVideo(v);
        favoriteGroup.lastOpenTime = TimeUtils.now();
        if (v.isSelected()) {
            favoriteHelper.deleteGroup(favoriteGroup, count -> onFavoriteRemoved(btFavorite, v, count));
            ToastUtils.showToast("已移出收藏", Toast.LENGTH_LONG);
        } else {
            // Adding also reports a "collect" action to StatsReporter with the item's origin type,
            // title and id.
            StatsReporter.report(v.originType, v.title, v.videoId, "", "collect");
            favoriteHelper.saveGroup(favoriteGroup, id1 -> onFavoriteAdded(btFavorite, v, id1));
            ToastUtils.showToast("加入收藏成功", Toast.LENGTH_LONG);
        }
    }

    private void onFavoriteRemoved(Button btFavorite, VideoEntity v, Integer count) {
        updateFavoriteButton(false, btFavorite, v);
    }

    private void onFavoriteAdded(Button btFavorite, VideoEntity v, long id1) {
        updateFavoriteButton(true, btFavorite, v);
    }

    private static void onPlayClick(ListViewHolder viewHolder, View v) {
        viewHolder.itemView.performClick();
    }

    /**
     * Besides the text and icon, this stores the state on the entity so the next click toggles the
     * other way.
     */
    private static void updateFavoriteButton(boolean favorite, Button btn, VideoEntity videoEntity) {
        if (favorite) {
            btn.setText("取消");
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_item_fav, 0, 0, 0);
        } else {
            btn.setText("收藏");
            btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_item_fav_cancel, 0, 0, 0);
        }
        videoEntity.setSelected(favorite);
    }


    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        ListItem listItem = (ListItem) item;
        return listItem instanceof VideoEntity && "list_list".equals(((VideoEntity) listItem).showType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VideoListItemDelegate.ListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_video_list_item, parent, false));
    }

    /**
     * Field initializers run after super(itemView), so downloadButton is found in the inflated
     * row.
     */
    final class ListViewHolder extends ItemViewHolder implements DownloadCallback {
        TaskEntity downloadInfo;
        VideoEntity videoItem;
        private ImageView downloadButton = (ImageView) findView(R.id.btDownload);


        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final int getId() {
            return downloadInfo.id;
        }

        // Shows the download button only while no download is running or finished
        public final void updateStatus(int status) {
            switch (status) {
                // Codes -4 and 1 to 6 hide the button, and -3 also copies the cache path into
                // localPath. Code 0 and every other code show it, so onError's -1 makes the button
                // visible again.
                case -4:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    downloadButton.setVisibility(View.GONE);
                    break;
                case -3:
                    downloadButton.setVisibility(View.GONE);
                    videoItem.localPath = downloadInfo.pathName;
                    break;
                case 0:
                    downloadButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    downloadButton.setVisibility(View.VISIBLE);
                    return;
            }
        }

        @Override
        public void onError(Throwable e) {
            updateStatus(-1);
        }

        @Override
        public void onCompleted() {
            updateStatus(-3);
        }

        @Override
        public void onStarted(DownloadHandle mHandle) {
            // Uses the handle's actual status rather than a fixed code, so the button follows
            // whatever state the task reports on start.
            int taskStatus = mHandle.getStatus();
            updateStatus(taskStatus);
        }
    }

    public VideoListItemDelegate(Context context) {
        // Each delegate instance owns its own tag, wifi dialog, database helper and
        // FavoriteLoader, all built from the given context.
        networkMode = TimeUtils.newTag();
        wifiDialog = new JustUseWifiDialog(context);
        favoriteHelper = new RxDatabaseHelper(context);
        playRecordHelper = new FavoriteLoader(context);
    }
}
