/*
 * Gives screens the pending video downloads in two ways. The static queryAll and getAllVideos
 * return the same FavoriteLoader stream, which needs no instance. The instance methods use the
 * source passed to the constructor, so their delivery follows that source through LifecycleSource.
 * countTasks passes the searchObservable result through ResponseMapper first and the lifecycle
 * transformer second, then hands the mapped count to the callback.
 */
package com.tormeren.dratatro.data.store;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.callback.data.DataCallback;
import com.dratatro.common.util.LogUtils;
import com.dratatro.common.util.function.Consumer;
import com.tormeren.dratatro.dao.entity.DownloadVideo;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.repository.LifecycleSource;

import io.reactivex.Observable;

/**
 * 视频缓存记录: the download_video rows of the downloading screen and of the network receiver.
 * A row with status 0 is still to be downloaded; the queries are those of {@link FavoriteLoader}.
 */
public final class CacheRepository extends LifecycleSource {

    /**
     * The source is kept by LifecycleSource, and both observeCount and countTasks depend on it for
     * their lifecycle binding.
     */
    public CacheRepository(Object source) {
        super(source);
    }

    /**
     * 待下载的视频 (status 0), newest first; cold and not lifecycle bound.
     */
    public static Observable<DownloadVideo[]> queryAll() {
        return FavoriteLoader.observeAll();
    }

    /**
     * The same list as {@link #queryAll()}, for the downloading screen.
     */
    public static Observable<DownloadVideo[]> getAllVideos() {
        return FavoriteLoader.observeAll();
    }

    /**
     * Counts the videos still downloading; bound to the source lifecycle.
     */
    public final void observeCount(final DataCallback<Integer> callback) {
        // Each call builds a new FavoriteLoader with the same source, so each call starts its own
        // count query.
        new FavoriteLoader(source).loadUnreadCount(callback);
    }

    /**
     * 删除该视频的缓存记录 and hands the number of rows removed to the callback.
     */
    public final void countTasks(final String videoId, final Consumer<Integer> callback) {
        // Errors go only to LogUtils.printStackTrace, so the callback is never told of a failure.
        // Consumer.acceptIfNonNull is used so that a null callback is skipped rather than called.
        FavoriteLoader.searchObservable(videoId)
                .compose(upstream -> ResponseMapper.transform(upstream))
                .compose(this.<Integer>lifecycle())
                .subscribe(count -> Consumer.acceptIfNonNull(callback, count),
                        LogUtils::printStackTrace);
    }
}
