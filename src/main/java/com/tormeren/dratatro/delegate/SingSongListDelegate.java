/*
 * Lists songs that can be sung, downloading each song's accompaniment first. Binding builds a
 * download task from the song's source URL and a cache file name under the song directory. It
 * registers the row's holder with the shared DownloadManager under this delegate's tag. Once the
 * download service is connected, it shows the current state and wires the button. A tap either
 * hands a finished, present file to the listener or starts the download, after which the holder
 * follows progress, completion and error callbacks.
 */
package com.tormeren.dratatro.delegate;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.FileUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.tormeren.dratatro.AppConfig;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.helper.TimeUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.File;
import java.util.List;

public class SingSongListDelegate extends AbsListItemAdapterDelegate implements LifecycleObserver {
    Context context;
    /**
     * Tag from TimeUtils.newTag() that groups every callback this delegate binds, so release can
     * drop them together.
     */
    public int mode = 0;

    public SingSongListDelegate(Context context) {
        this.context = context;
        mode = TimeUtils.newTag();
    }

    @Override
    public final boolean isForViewType(Object items) {
        ListItem item = (ListItem) items;
        if (item instanceof BabyShowItem) {
            return true;
        }
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_want_to_sing_item, null, false);
        DownloadViewHolder viewHolder = new DownloadViewHolder(view);
        return viewHolder;
    }


    @Override
    public final void onBindViewHolder(Object items, RecyclerView.ViewHolder holder, List payloads, int position) {
        BabyShowItem item = (BabyShowItem) items;
        com.dratatro.common.adapter.ItemViewHolder viewHolder = (com.dratatro.common.adapter.ItemViewHolder) holder;
        SimpleDraweeView dvImage = (SimpleDraweeView) viewHolder.findView(R.id.dvImage);
        TextView textView = (TextView) viewHolder.findView(R.id.tvSongTitle);
        Button button = (Button) viewHolder.findView(R.id.btWantToSing);

        textView.setText(item.title);
        ImageLoader.load(dvImage, item.imgUrl);

        DownloadViewHolder vh = (DownloadViewHolder) viewHolder;

        // Tapping the cover forwards to the button, so both share the download-or-sing behaviour.
        dvImage.setOnClickListener(v -> {
            clickButton(button, v);
        });

        String saveName = CacheUtils.buildCacheFileName(item.srcUrl);
        String dir = AppConfig.songDir;
        TaskEntity entity = new TaskEntity(item.srcUrl, new File(dir, saveName).getAbsolutePath());
        vh.task = entity;
        vh.song = item;
        // The button carries its holder as tag, so the click handler reaches the task and song of
        // whatever row the button currently belongs to.
        button.setTag(vh);

        DownloadManager manager = DownloadManager.DownloadManagerHolder.INSTANCE;
        manager.bindCallback(vh.task.id, mode, vh);

        com.liulishuo.filedownloader.FileDownloader.getImpl();
        // When the service is not connected yet, the row keeps whatever state and click handler it
        // had, and the cover tap, which forwards to the button, behaves the same way.
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            int status = DownloadManager.getStatus(vh.task.id, vh.task.pathName);
            vh.updateState(status);

            button.setOnClickListener(v -> {
                onDownloadClick(manager, v);
            });
        }
    }

    private static void clickButton(Button button, View v) {
        button.performClick();
    }

    private void onDownloadClick(DownloadManager manager, View view) {

        DownloadViewHolder vh = (DownloadViewHolder) view.getTag();
        int status = DownloadManager.getStatus(vh.task.id, vh.task.pathName);
        // already downloaded and still on disk: hand the song to the listener
        if (status == -3 && FileUtils.exists(vh.task.pathName)) {
            // With no listener set, tapping a finished song does nothing.
            if (listener != null) {
                listener.accept(vh.song);
            }
            return;
        }

        // A fresh handle is obtained and the holder is bound to its id as well, with the song
        // attached as the task's tag object, before the download starts.
        DownloadHandle handle = manager.obtainTask(vh.task.url, vh.task.pathName);
        manager.bindCallback(handle.getId(), mode, vh);
        manager.setTagObject(handle.getId(), vh.song);
        handle.start();

        // Status 6 is in the group that hides the button, so the row stops offering the tap right
        // away.
        vh.updateState(6);

        ToastUtils.showToast("伴奏努力下载中", Toast.LENGTH_SHORT);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        DownloadManager manager = DownloadManager.DownloadManagerHolder.INSTANCE;
        manager.removeTag(mode);
    }

    /**
     * Receives the song, with savePath already set by the completed state, when a finished
     * download's button is tapped; it is assigned by the owner.
     */
    public Callback<BabyShowItem> listener;


    /**
     * Row holder that also acts as the download callback for its task; task and song are set
     * during binding and must be present before any callback or getId call.
     */
    public final class DownloadViewHolder extends com.dratatro.common.adapter.ItemViewHolder implements DownloadCallback {

        TaskEntity task;
        ProgressBar progressBar = (ProgressBar) findView(R.id.pbSongDownload);
        TextView degreeText = (TextView) findView(R.id.tvDownloadDegree);
        Button singButton = (Button) findView(R.id.btWantToSing);

        BabyShowItem song;

        public DownloadViewHolder(View view) {
            super(view);
        }

        @Override
        public final int getId() {
            return task.id;
        }

        /**
         * Maps a download status to the button and progress views. The grouped codes hide the
         * button. Completion shows a sing button and records the file path on the song. Progress
         * hides the button and fills the bar from the manager's byte counts. Anything else,
         * including -1 from onError, shows the initial want-to-sing button.
         */
        private void updateState(int status) {

            switch (status) {
                case -4:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                    singButton.setVisibility(View.GONE);
                    break;
                case -3:
                    // completed
                    singButton.setVisibility(View.VISIBLE);
                    singButton.setText("开始唱");
                    singButton.setBackgroundResource(R.drawable.app_blue_corners_bg);
                    song.savePath = task.pathName;
                    break;
                case 3:
                    // in progress
                    singButton.setVisibility(View.GONE);
                    DownloadManager manager = DownloadManager.DownloadManagerHolder.INSTANCE;
                    long soFar = manager.getSoFarBytes(task.id);
                    DownloadManager manager1 = DownloadManager.DownloadManagerHolder.INSTANCE;
                    long total = manager1.getTotalBytes(task.id);
                    updateProgress(soFar, total);
                    break;
                default:
                    singButton.setVisibility(View.VISIBLE);
                    singButton.setBackgroundResource(R.drawable.selector_btn_sing);
                    singButton.setText("我要唱");
                    break;
            }

        }

        @Override
        public final void onProgress(long soFar, long total) {
            updateProgress(soFar, total);
        }

        private void updateProgress(long soFar, long total) {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25%; the bar's max and progress take the byte counts cast to int.
            degreeText.setText((int) (soFar * 100 / total) + "%");
            progressBar.setMax((int) total);
            progressBar.setProgress((int) soFar);
            progressBar.invalidate();
        }

        @Override
        public final void onCompleted() {
            updateState(-3);
        }

        @Override
        public final void onError(Throwable error) {
            updateState(-1);
        }

    }

}
