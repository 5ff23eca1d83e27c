/*
 * Receives each object the download manager reports as finished. For video and audio download
 * entities not yet marked, it flips their flag, asks a loader to handle the entity and then posts
 * an RxBus event. The flag is set before the loader runs, so a second report of the same object
 * leaves it alone. Videos go to trackExecutor and audio to tapExecutor, and both callbacks post
 * with code 2 and drop the count they receive. The single instance comes from getInstance.
 */
package com.tormeren.dratatro.listener;

import com.dratatro.common.AppContext;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.function.callback.Callback;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.repository.FavoriteLoader;

/**
 * 全局下载观察者{@link GlobalDownloadObserver}: MyApplication registers it with
 * DownloadManager.setObserveDownload, which hands it the object tagged on every finished task.
 *
 * <p>采用单例模式，类内创建成员变量{@link CategoryLoader}与{@link FavoriteLoader}，
 * 通过{@link GlobalDownloadObserver#accept(Object)}方法把尚未标记完成的{@link DownloadMusic}与
 * {@link DownloadVideo}存为已完成，并在回调时发送事件。The other version's EventDispatcher
 * does the same for its own entities.
 * </p>
 */
public final class GlobalDownloadObserver implements Callback<Object> {

    /**
     * Lazily created by getInstance(); holds the only GlobalDownloadObserver, since the constructor is
     * private.
     */
    private static GlobalDownloadObserver instance;
    /**
     * Handles DownloadMusic entities through loadRecord.
     */
    private CategoryLoader tapExecutor;
    /**
     * Handles DownloadVideo entities through loadFavorite.
     */
    private FavoriteLoader trackExecutor;

    private GlobalDownloadObserver() {
        // Both controllers are built once from the application context, so the singleton never
        // holds an Activity.
        tapExecutor = new CategoryLoader(AppContext.getContext());
        trackExecutor = new FavoriteLoader(AppContext.getContext());
    }

    /**
     * Objects other than DownloadVideo and DownloadMusic are ignored without error.
     */
    @Override
    public final void accept(Object target) {
        if (target instanceof DownloadVideo) {
            DownloadVideo entity = (DownloadVideo) target;
            // 状态为0时标记为1并开始缓存
            if (entity.status == 0) {
                // Set before loadFavorite, so a repeated accept for the same entity finds status 1
                // and skips it.
                entity.status = 1;
                // lastPlayTime (the completedTime column) is set to the current time in milliseconds
                // when the download completes; updateTime stays the row id.
                entity.lastPlayTime = System.currentTimeMillis();
                // The lambda captures entity, so the posted event carries the same object that was
                // updated here.
                trackExecutor.loadFavorite(entity, count -> postTrackMessage(entity, count));
            }
        } else if (target instanceof DownloadMusic) {
            DownloadMusic entity = (DownloadMusic) target;
            // Audio entities use state rather than status as the not-yet-started flag; 0 means
            // start, any other value means skip.
            if (entity.state == 0) {
                entity.state = 1;
                // The count given to this callback is passed on as bytesCount but is not put in
                // the event.
                tapExecutor.loadRecord(entity, count -> postTapMessage(entity, count));
            }
        }
    }

    /**
     * 发送携带{@link DownloadVideo}的{@link AudioCountEvent}事件
     *
     * @param target {@link DownloadVideo}
     */
    private static void postTrackMessage(DownloadVideo target, long bytesCount) {
        // bytesCount is not forwarded; the event only carries code 2 and the entity itself.
        RxBus.post(new AudioCountEvent(2, target));
    }

    /**
     * 发送携带{@link DownloadMusic}的{@link AudioDownloadEvent}事件
     *
     * @param target {@link DownloadMusic}
     */
    private static void postTapMessage(DownloadMusic target, long bytesCount) {
        // Same pattern as the video path, but wrapped in AudioDownloadEvent instead of AudioCountEvent.
        RxBus.post(new AudioDownloadEvent(2, target));
    }

    /**
     * 检查获取单例
     *
     * @return {@link GlobalDownloadObserver}
     */
    public static synchronized GlobalDownloadObserver getInstance() {
        // Because the method is synchronized, two threads calling it at the same moment still get
        // one instance.
        if (instance == null) {
            instance = new GlobalDownloadObserver();
        }
        return instance;
    }
}
