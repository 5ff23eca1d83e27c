/*
 * Shows Audio items as list rows with a cover, title, formatted play count, a rotating indicator
 * for the track the playback service is on, and a download button tied to the shared
 * DownloadManager. Each AudioViewHolder reads Integer payloads as bit flags: bit 1 refreshes the
 * playing indicator and bit 2 refreshes the download state. Download callbacks are bound under one
 * tag drawn per delegate from TimeUtils.newTag(), and release removes that tag when an observed
 * lifecycle reaches ON_DESTROY. Tapping download goes through a shared JustUseWifiDialog to
 * addToCache, which records a DownloadMusic entry, posts a CacheEvent and starts the task.
 */
package com.tormeren.dratatro.delegate;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.BaseAdapterDelegate;
import com.dratatro.common.adapter.BaseViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.CacheUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.download.DownloadCallback;
import com.dratatro.download.DownloadHandle;
import com.dratatro.download.DownloadManager;
import com.dratatro.download.TaskEntity;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.footer.event.CacheEvent;
import com.tormeren.dratatro.helper.SizeFormatter;
import com.tormeren.dratatro.helper.TimeUtils;
import com.tormeren.dratatro.ui.widget.dialog.JustUseWifiDialog;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class AudioItemDelegate extends BaseAdapterDelegate<List<ListItem>> implements LifecycleObserver {

    private Context context;

    /**
     * Tag under which every holder's download callbacks are registered; the initial 0 is replaced
     * in the constructor.
     */
    public int downloadCategory = 0;
    CategoryLoader audioCache;
    /**
     * Created from the first row that reaches the download branch, then reused by every holder of
     * this delegate.
     */
    private JustUseWifiDialog dialog;

    public AudioItemDelegate(Context context) {
        downloadCategory = TimeUtils.newTag();
        this.context = context;
        audioCache = new CategoryLoader(context);
    }

    @Override
    public final boolean isForViewType(List<ListItem> items, int position) {
        return Audio.class.isInstance(items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // canPlay is copied once per holder here, not on each bind, so isPlaybackEnabled is
        // consulted only when a new row is inflated.
        AudioViewHolder holder = new AudioViewHolder(ViewInflater.inflate(parent, getLayoutId()));
        holder.canPlay = isPlaybackEnabled();
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((AudioViewHolder) holder).bind((Audio) items.get(position), payloads);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // Drops the callbacks bound with downloadCategory in bind and addToCache; runs on
        // ON_DESTROY once this delegate is added as an observer of a lifecycle.
        DownloadManager.DownloadManagerHolder.INSTANCE.removeTag(downloadCategory);
    }

    public int getLayoutId() {
        return R.layout.app_audio_recycler_item;
    }

    /**
     * Subclasses can return false to keep the playing indicator hidden on all of their rows.
     */
    protected boolean isPlaybackEnabled() {
        return true;
    }

    class AudioViewHolder extends BaseViewHolder<Audio> implements DownloadCallback {

        @BindView(R.id.icon)
        SimpleDraweeView icon;
        @BindView(R.id.newest)
        ImageView newest;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.download)
        ImageView download;
        @BindView(R.id.playing)
        ImageView playing;

        private ObjectAnimator rotateAnimator;
        private TaskEntity downloadInfo;
        boolean canPlay;
        private Audio audio;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Spins the playing icon a full turn every 3000 ms at constant speed (identity
            // interpolator), repeating until cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(playing, "rotation", 0, 360);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(input -> input);
            rotateAnimator.setDuration(3000);
        }

        public final void bind(final Audio data, List<Object> listPayloads) {
            // Integer payloads are bit flags; no flags means refresh everything
            int payload = 0;
            for (Object payloadItem : listPayloads) {
                if (payloadItem instanceof Integer) {
                    payload |= (int) payloadItem;
                }
            }
            // Example: payloads [1] give 1, so only the indicator updates; [1, 2] give 3; an empty
            // list, or one with no Integer entries, gives 0, which becomes -1 so every bit is set
            // and both sections run.
            if (payload == 0) {
                payload = -1;
            }
            ImageLoader.display(icon, data.coverUrl);
            newest.setVisibility("1".equals(data.recommended) ? View.VISIBLE : View.GONE);

            title.setText(data.title);
            amount.setText(data.view);
            final AudioPlayService2 service = AudioPlayService2.AudioPlayServiceHolder.getInstance();
            // An empty view count reads as 0; any other non-numeric text makes parseLong throw
            // NumberFormatException. The formatted count replaces the raw text set just above.
            long readCount = Long.parseLong(TextUtils.isEmpty(data.view) ? "0" : data.view);
            amount.setText(SizeFormatter.formatReadCount(readCount));
            if ((payload & 1) != 0) {
                // The indicator shows only when playback is enabled, the service's playlist is
                // non-empty and its current audio equals this row's item. The animator is started
                // or cancelled only when its state differs, so repeated binds don't restart the
                // spin.
                if (canPlay && service.getPlaylistSize() > 0 && data.equals(service.getCurrentAudio())) {

                    playing.setVisibility(View.VISIBLE);
                    if (service.isPlaying()) {
                        if (!rotateAnimator.isStarted()) {
                            rotateAnimator.start();
                        }
                    } else {
                        if (rotateAnimator.isStarted()) {
                            rotateAnimator.cancel();
                        }
                    }
                } else {
                    // Cancelling here also resets a recycled row that last showed the playing
                    // item.
                    playing.setVisibility(View.GONE);
                    rotateAnimator.cancel();
                }
            }
            if ((payload & 2) != 0) {
                download.setVisibility(View.VISIBLE);
                TaskEntity downloadInfo = new TaskEntity(data.audioUrl, CacheUtils.getAudioCachePath(data.audioUrl));
                DownloadManager downloadManager = DownloadManager.DownloadManagerHolder.INSTANCE;
                // The callback is bound before the state query, so completion reported later
                // reaches this holder through onCompleted.
                downloadManager.bindCallback(downloadInfo.id, downloadCategory, this);
                this.downloadInfo = downloadInfo;
                this.audio = data;
                // The tag lets onDownloadResult and addToCache recover whichever holder is bound
                // to this view when they run.
                download.setTag(this);
                // State lookup and the dialog hookup are skipped while the FileDownloader service
                // isn't connected, leaving the button visible from the line above.
                if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
                    int state = DownloadManager.getStatus(downloadInfo.id, downloadInfo.pathName);
                    updateDownloadState(state);
                    // -3 is the state onCompleted also passes to updateDownloadState; for it, the
                    // audio id is looked up through CategoryLoader.loadByKeyword and the answer is
                    // handled in onDownloadResult.
                    if (state == -3) {
                        CategoryLoader.loadByKeyword(data.audioId, this::onDownloadResult);
                    }
                    if (null == dialog) {
                        dialog = new JustUseWifiDialog(download.getContext());
                    }
                    // The confirm action is rebound on each bind, so it uses this row's audio and
                    // the download view, which arrives as v.
                    dialog.bindConfirmClick(download, v -> addToCache(downloadManager, data, v));
                }

            }
        }

        /**
         * The holder is read from the view's tag when the callback fires, so a row rebound in the
         * meantime is checked against its new audio. Only code 0 with a matching audioId makes the
         * button visible.
         */
        private void onDownloadResult(int code, String categoryId) {
            AudioViewHolder holder = (AudioViewHolder) download.getTag();
            if (code == 0) {
                if (categoryId.equals(holder.audio.audioId)) {
                    download.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * v is the download view, whose tag bind set to the current holder; it is disabled to
         * block repeat taps. A DownloadMusic record (state 0, md5 set to the target path) is saved
         * and attached to the task only when getTask finds no task for the id. Otherwise start is
         * simply called again and the toast still shows.
         */
        private void addToCache(DownloadManager downloadManager, Audio data, View v) {
            AnalyticsFacade.logBbtPlayDownload(AppContext.get(), "播放区域");
            AudioViewHolder holder = (AudioViewHolder) v.getTag();
            v.setEnabled(false);
            TaskEntity info = holder.downloadInfo;
            DownloadHandle task = downloadManager.obtainTask(info.url, info.pathName);
            downloadManager.bindCallback(task.getId(), downloadCategory, holder);
            if (null == task.getTask(task.getId())) {
                DownloadMusic entity = DownloadMusic.fromMusic(holder.audio);
                entity.state = 0;
                entity.md5 = info.pathName;
                // When loadRecord reports back, postCacheEvent publishes a CacheEvent for this
                // audio on RxBus.
                audioCache.loadRecord(entity, result -> postCacheEvent(data, result));
                downloadManager.setTagObject(task.getId(), entity);
            }
            ToastUtils.showToast("已加入缓存", Toast.LENGTH_SHORT);
            task.start();
        }

        private void postCacheEvent(Audio data, long result) {
            CacheEvent cacheEvent = new CacheEvent(data);
            RxBus.post(cacheEvent);
        }

        /**
         * -3, -4 and 1 through 6 hide the button, and -3 also stores the cache path as the audio's
         * localPath. -1, 0 and any other value show it.
         */
        private void updateDownloadState(int state) {
            download.setVisibility(View.VISIBLE);
            switch (state) {
                case -3:
                    download.setVisibility(View.GONE);
                    audio.localPath = downloadInfo.pathName;
                    break;
                case -4:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    download.setVisibility(View.GONE);
                    break;
                case -1:
                case 0:
                    download.setVisibility(View.VISIBLE);
                    break;
                default:
                    download.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onCompleted() {
            updateDownloadState(-3);
        }

        @Override
        public final int getId() {
            return downloadInfo.id;
        }
    }
}
