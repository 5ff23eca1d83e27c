/*
 * Renders a favourited video row with play, favourite and cache buttons. Binding fills the image,
 * title and read count from the VideoRecord and builds a download task from the record's savePath
 * and a video cache path. It then registers the row's holder with the shared DownloadManager under
 * this delegate's tag. With the download service connected, it also shows the cache state and
 * routes the cache button through a Wi-Fi confirmation dialog. Play, title and image taps post a
 * TitledShareEntry, and the favourite button removes or saves the record.
 */
package com.tormeren.dratatro.delegate;

import android.arch.lifecycle.Lifecycle;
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.repository.VideoRepository;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.footer.event.TitledShareEntry;
import com.tormeren.dratatro.helper.SizeFormatter;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class SingleFavoriteDelegate extends AbsListItemAdapterDelegate {

    JustUseWifiDialog wifiDialog;

    public SingleFavoriteDelegate(Context context, String source) {
        inflater = LayoutInflater.from(context);
        mode = TimeUtils.newTag();
        this.source = source;
        loader = new FavoriteLoader(context);
        wifiDialog = new JustUseWifiDialog(context);
    }
    /**
     * Tag from TimeUtils.newTag() that groups every download callback this delegate binds, so
     * release can remove them together.
     */
    public int mode = 0;
    protected String source;

    private FavoriteLoader loader;

    @Override
    public final boolean isForViewType(Object items) {
        ListItem item = (ListItem) items;
        if (item instanceof VideoRecord) {
            return true;
        }
        return false;
    }

    private LayoutInflater inflater;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.app_home_index_list_item_video, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Object items, RecyclerView.ViewHolder holder, List payloads, int position) {
        VideoRecord entity = (VideoRecord) items;
        com.dratatro.common.adapter.ItemViewHolder viewHolder = (com.dratatro.common.adapter.ItemViewHolder) holder;
        ImageView imgNew = (ImageView) viewHolder.findView(R.id.index_listview_item_video_imgNew);
        SimpleDraweeView draweeView = (SimpleDraweeView) viewHolder.findView(R.id.index_listview_item_video_imgView);
        TextView txtTitle = (TextView) viewHolder.findView(R.id.index_listview_item_video_txtTitle);
        TextView txtCount = (TextView) viewHolder.findView(R.id.index_listview_item_video_txtCount);
        Button play = (Button) viewHolder.findView(R.id.index_listview_item_video_btnPlay);
        Button favorite = (Button) viewHolder.findView(R.id.index_listview_item_video_btnFavorite);
        Button download = (Button) viewHolder.findView(R.id.index_listview_item_video_btnDownload);

        // An empty or null shareTitle counts as 0, so "" shows the formatted 0 and "1234" is
        // formatted from 1234; a non-numeric value throws NumberFormatException.
        long shareTitle = Long.parseLong(TextUtils.isEmpty(entity.shareTitle) ? "0" : entity.shareTitle);
        txtCount.setText(SizeFormatter.formatReadCount(shareTitle));

        download.setEnabled(true);
        download.setVisibility(View.GONE);

        FavoriteViewHolder fvh = (FavoriteViewHolder) viewHolder;
        // The record's savePath serves as the task's remote URL, and the cache path derived from
        // it is the local file.
        String path = CacheUtils.getVideoCachePath(entity.savePath);
        TaskEntity entity2 = new TaskEntity(entity.savePath, path);

        DownloadManager manager = DownloadManager.DownloadManagerHolder.INSTANCE;
        fvh.task = entity2;
        fvh.item = entity;
        manager.bindCallback(fvh.task.id, mode, fvh);

        download.setTag(fvh);
        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // Without a connected download service, the status, the cached check and the cache click
        // are all skipped, and the button stays hidden from the reset above.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            int status = DownloadManager.getStatus(fvh.task.id, fvh.task.pathName);
            fvh.updateState(status);

            // For a completed download the button stays hidden unless the favourite loader reports
            // code 0 for this record's id.
            if (status == -3) {
                FavoriteLoader.loadByKeyword(String.valueOf(entity.id), (code, id) -> showIfCached(download, code, id));
            }

            wifiDialog.bindConfirmClick(download, v -> cacheFavorite(manager, v));
        }

        // The image comes from the record's title and the label text from its url, the same field
        // mapping openSongDetail uses.
        ImageLoader.load(draweeView, entity.title);
        txtTitle.setText(entity.url);
        updateFavoriteButton(true, favorite, entity);

        // Icon precedence: description "1" shows the new icon, and status "2" then replaces it
        // with the story icon; the view is hidden only when neither applies. For example,
        // description "1" with status "2" shows the story icon.
        boolean hasDownloadingHint = false;
        if ("1".equals(entity.description)) {
            imgNew.setImageResource(R.drawable.icon_new);
            imgNew.setVisibility(View.VISIBLE);
            hasDownloadingHint = true;
        } else {
            imgNew.setVisibility(View.INVISIBLE);
        }

        if ("2".equals(entity.status)) {
            imgNew.setImageResource(R.drawable.icon_story);
            imgNew.setVisibility(View.VISIBLE);
        } else if (!hasDownloadingHint) {
            imgNew.setVisibility(View.INVISIBLE);
        }

        play.setOnClickListener(v -> onPlayClick(entity, v));
        txtTitle.setOnClickListener(v -> onTitleClick(entity, v));
        draweeView.setOnClickListener(v -> onImageClick(entity, v));
        favorite.setOnClickListener(v -> onFavoriteClick(entity, favorite, position, v));

    }

    /**
     * Row holder that also receives download callbacks for its task; item and task are set during
     * binding and must be present before callbacks or getId.
     */
    public final static class FavoriteViewHolder extends com.dratatro.common.adapter.ItemViewHolder implements DownloadCallback {
        VideoRecord item;
        TaskEntity task;
        private Button downloadButton = (Button) findView(R.id.index_listview_item_video_btnDownload);

        public FavoriteViewHolder(View view) {
            super(view);
        }

        /**
         * The grouped codes, including 3, show a disabled button. Completion hides it and stores
         * the local path in item.type, which openSongDetail passes on as localPath. Anything else,
         * including -1 from onError, re-enables it.
         */
        private void updateState(int status) {
            switch (status) {
                case -4:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadButton.setEnabled(false);
                    break;
                case -3:
                    // completed
                    downloadButton.setVisibility(View.GONE);
                    item.type =  task.pathName;
                    break;
                default:
                    downloadButton.setEnabled(true);
                    downloadButton.setVisibility(View.VISIBLE);
                    break;
            }

        }

        @Override
        public final void onError(Throwable error) {
            updateState(-1);
        }

        @Override
        public final void onCompleted() {
            updateState(-3);
        }

        @Override
        public final void onStarted(DownloadHandle handle) {
            updateState(handle.getStatus());
        }

        @Override
        public final int getId() {
            return task.id;
        }

    }

    private static void showIfCached(Button download, int code, String id) {
        FavoriteViewHolder tag = (FavoriteViewHolder) download.getTag();
        // Comparing against the holder's current item ignores results that arrive after the row
        // was rebound to another record.
        if (code == 0 && id.equals(tag.item.id)) {
            download.setVisibility(View.VISIBLE);
        }
    }

    private void cacheFavorite(DownloadManager manager, View view) {
        FavoriteViewHolder vh = (FavoriteViewHolder) view.getTag();

        // Disabled at once, before any download callback arrives, so the button stops accepting
        // taps for this row.
        view.setEnabled(false);
        DownloadHandle handle = manager.obtainTask(vh.task.url, vh.task.pathName);
        manager.bindCallback(handle.getId(), mode, vh);
        // A DownloadVideo is built from the record with status 0 and the local path. It is saved
        // through the loader, set as the task's tag object and announced with an AudioCountEvent
        // of 1, all before the download starts.
        DownloadVideo entity = DownloadVideo.fromVideoRecord(vh.item);
        entity.status = 0;

        entity.savePath = vh.task.pathName;
        loader.loadFavorite(entity, null);

        manager.setTagObject(handle.getId(), entity);

        RxBus.post(new AudioCountEvent(1, entity));

        handle.start();

        ToastUtils.showToast("已加入缓存", Toast.LENGTH_SHORT);
    }

    private void onPlayClick(VideoRecord entity, View view) {
        openSongDetail(entity);
    }

    private void onTitleClick(VideoRecord entity, View view) {
        openSongDetail(entity);
    }

    private void onImageClick(VideoRecord entity, View view) {
        openSongDetail(entity);
    }

    /**
     * Removal goes through RxDatabaseHelper.deleteGroup and then also posts an OptionState
     * carrying the position and source; saving only flips the button back.
     */
    private void onFavoriteClick(VideoRecord entity, Button favorite, int position, View view) {
        if (entity.favorite) {
            new RxDatabaseHelper(inflater.getContext()).deleteGroup(entity, id -> onFavoriteRemoved(favorite, entity, position, id));
        } else {
            VideoRepository.saveRecord(entity, id -> onFavoriteAdded(favorite, entity, id));
        }
    }

    private void onFavoriteRemoved(Button favorite, VideoRecord entry, int position, Integer id) {
        updateFavoriteButton(false, favorite, entry);
        RxBus.post(new OptionState(false, String.valueOf(entry.id), position, source));
    }

    private void onFavoriteAdded(Button favorite, VideoRecord entry, long id) {
        updateFavoriteButton(true, favorite, entry);
    }

    /**
     * Updates both the label and the icon and writes the flag back to the record, so the next tap
     * takes the other branch of onFavoriteClick.
     */
    private static void updateFavoriteButton(boolean selected, Button favorite, VideoRecord entity) {
        if (selected) {
            favorite.setText("取消");
            favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_item_fav, 0, 0, 0);
        } else {
            favorite.setText("收藏");
            favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_item_fav_cancel, 0, 0, 0);
        }

        entity.favorite = selected;
    }

    /**
     * Copies record fields into a BannerEntity: savePath becomes the url, title becomes both pic
     * and cover, and url becomes the title. shareTitle becomes view, and type, the local path set
     * on completion, becomes localPath. The entity is posted with the source and a false check
     * flag.
     */
    private void openSongDetail(VideoRecord entry) {
        BannerEntity entity = new BannerEntity();
        entity.id = String.valueOf(entry.id);
        entity.url = entry.savePath;

        entity.pic = entry.title;
        entity.title = entry.url;
        entity.views = entry.views;

        entity.shareDesp = entry.shareDesp;
        entity.shareUrl = entry.shareUrl;
        entity.cover = entry.title;
        entity.view = entry.shareTitle;
        entity.localPath = entry.type;

        boolean checkSign = false;
        RxBus.post(new TitledShareEntry(entity, source, checkSign));
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        DownloadManager manager = DownloadManager.DownloadManagerHolder.INSTANCE;
        manager.removeTag(mode);
    }


}
