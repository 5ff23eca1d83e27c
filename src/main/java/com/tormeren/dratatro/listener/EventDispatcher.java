/*
 * Starts caching for video and audio download entities that have not begun yet, and broadcasts an
 * event when a cache callback fires. A lazily created singleton owns one AudioCacheController and
 * one CacheRepository. accept picks one of these by entity type, moves the entity's flag from 0 to
 * 1, and passes a callback that posts an ActionInfo or an ActionCommand with code 2 through
 * LifecycleBinder.
 */
package com.tormeren.dratatro.listener;

import com.dratatro.common.AppContext;
import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.util.function.Consumer;
import com.tormeren.dratatro.entity.AudioDownloadEntity;
import com.tormeren.dratatro.entity.VideoDownloadEntity;
import com.tormeren.dratatro.data.store.AudioCacheController;
import com.tormeren.dratatro.data.store.CacheRepository;
import com.tormeren.dratatro.event.ActionCommand;
import com.tormeren.dratatro.event.ActionInfo;

/**
 * 事件分发器{@link EventDispatcher}
 *
 * <p>{@link EventDispatcher}采用单例模式，类内创建成员变量{@link AudioCacheController}与{@link CacheRepository}，
 * 通过{@link EventDispatcher#accept(Object)}方法对尚未开始缓存的{@link AudioDownloadEntity}与
 * {@link VideoDownloadEntity}发起缓存，并在回调时发送事件。
 * </p>
 */
public final class EventDispatcher implements Consumer<Object> {

    /**
     * Created on the first getInstance call and never reset here, so every caller shares the same
     * two executors.
     */
    private static EventDispatcher instance;
    /**
     * Caches AudioDownloadEntity items.
     */
    private AudioCacheController tapExecutor;
    /**
     * Caches VideoDownloadEntity items.
     */
    private CacheRepository trackExecutor;

    /**
     * Private, so instances come only from getInstance; both executors are built with the context
     * from AppContext.
     */
    private EventDispatcher() {
        tapExecutor = new AudioCacheController(AppContext.getContext());
        trackExecutor = new CacheRepository(AppContext.getContext());
    }

    @Override
    public final void accept(Object target) {
        // Any other type, and null, matches neither branch and is ignored.
        if (target instanceof VideoDownloadEntity) {
            VideoDownloadEntity entity = (VideoDownloadEntity) target;
            // 状态为0时标记为1并开始缓存
            if (entity.status == 0) {
                // The flag is set before cache is called, so another accept on the same entity
                // skips it while the flag stays at 1.
                entity.status = 1;
                entity.fileSize = System.currentTimeMillis();
                // Each time the repository invokes the callback, the entity is broadcast as an
                // ActionInfo with code 2.
                trackExecutor.cache(entity, count -> postTrackMessage(entity, count));
            }
        } else if (target instanceof AudioDownloadEntity) {
            AudioDownloadEntity entity = (AudioDownloadEntity) target;
            // This is the same guard as the video branch, but it checks progress instead of
            // status.
            if (entity.progress == 0) {
                entity.progress = 1;
                tapExecutor.cache(entity, count -> postTapMessage(entity, count));
            }
        }
    }

    /**
     * 发送携带{@link VideoDownloadEntity}的{@link ActionInfo}事件
     *
     * @param target {@link VideoDownloadEntity}
     */
    private static void postTrackMessage(VideoDownloadEntity target, long bytesCount) {
        LifecycleBinder.dispatchEvent(new ActionInfo(2, target));
    }

    /**
     * 发送携带{@link AudioDownloadEntity}的{@link ActionCommand}事件
     *
     * @param target {@link AudioDownloadEntity}
     */
    private static void postTapMessage(AudioDownloadEntity target, long bytesCount) {
        LifecycleBinder.dispatchEvent(new ActionCommand(2, target));
    }

    /**
     * 检查获取单例
     *
     * @return {@link EventDispatcher}
     */
    public static synchronized EventDispatcher getInstance() {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance.
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }
}
