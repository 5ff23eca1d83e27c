/*
 * Saves and reads browsing-history rows through historyDao with the same Observable.create,
 * ResponseMapper.transform and subscribe chain. Every operation is static, and none composes a
 * lifecycle transformer. addHistory turns a VideoInfo into a HistoryEntity and feeds it to
 * saveHistory, while countHistory and clearAllHistory share dispatchHistoryCount to hand back an
 * Integer.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.Callbacks;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.helper.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

/**
 * 访问历史记录的工具类
 */
public final class RxHistoryHelper extends LifecycleSource {

    public RxHistoryHelper(Object lifecycle) {
        super(lifecycle);
    }

    /**
     * Copies VideoInfo into a HistoryEntity by serialising it to JSON with Gson and parsing that
     * JSON back, so only fields whose JSON names match HistoryEntity fields carry over and the
     * rest are ignored. A null videoInfo returns without saving.
     */
    public static void addHistory(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        com.google.gson.Gson converter = new com.google.gson.Gson();
        String s = converter.toJson(videoInfo);
        HistoryEntity historyEntity = converter.fromJson(s, HistoryEntity.class);
        // Set after the copy, so any lastOpenTime that came across in the JSON is replaced by the
        // current time.
        historyEntity.lastOpenTime = TimeUtils.now();
        // Passes no callback; notifyHistorySaved skips a null one, so the row is saved silently.
        saveHistory(historyEntity, null);
    }

    /**
     * 将{@code HistoryEntity}对象保存到“浏览历史”表中
     *
     * @param entity   待保存的记录对象
     * @param callback 保存操作结束后的回调函数
     */
    public static void saveHistory(HistoryEntity entity,
                                   final Callbacks.RowIdCallback callback) {
        // The chain is not tied to any lifecycle; the insert runs as soon as subscribe is called
        // here.
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitSaveHistory(entity, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .subscribe(rowId -> notifyHistorySaved(callback, rowId),
                        LogUtils::printStackTrace);
    }

    private static void emitSaveHistory(HistoryEntity entity, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().historyDao().insert(entity));
    }

    private static void notifyHistorySaved(Callbacks.RowIdCallback callback, Long rowId)
            throws Exception {
        if (callback != null) {
            callback.onResult(rowId);
        }
    }

    /**
     * 读取“浏览历史”表中最近的{@code amount}条记录
     *
     * @param callback 读取到结果时的回调函数
     */
    public static void listRecentHistory(final Callbacks.ItemArrayCallback callback) {
        // Fixed at 50 rather than taken from the caller; it is captured by the lambda below, so it
        // must stay effectively final.
        int amount = 50;
        Observable
                .create((ObservableOnSubscribe<HistoryEntity[]>) emitter -> emitRecentHistory(amount, emitter))
                .compose((ObservableTransformer<HistoryEntity[], HistoryEntity[]>) ResponseMapper::transform)
                .subscribe(items -> dispatchRecentHistory(callback, items), LogUtils::printStackTrace);
    }

    private static void emitRecentHistory(int amount, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication
                .getDataBase()
                .historyDao().getRecent(amount));
    }

    /**
     * No null check, so callback must be non-null or the result is lost to the error consumer.
     */
    private static void dispatchRecentHistory(Callbacks.ItemArrayCallback callback, HistoryEntity[] items) throws Exception {
        callback.onResult(items);
    }

    public static void countHistory(final Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitCountHistory(emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .subscribe(count -> dispatchHistoryCount(callback, count), LogUtils::printStackTrace);
    }

    private static void emitCountHistory(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().historyDao().count());
    }

    /**
     * Also used by clearAllHistory, where count is the Integer returned by clear().
     */
    private static void dispatchHistoryCount(Callback<Integer> callback, Integer count) throws Exception {
        Callback.dispatch(callback, count);
    }

    /**
     * 清空“浏览历史”表; the callback gets the number of rows removed. Not lifecycle-bound either.
     */
    public static void clearAllHistory(final Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitter.onNext(MyApplication.getDataBase().historyDao().clear()))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .subscribe(count -> dispatchHistoryCount(callback, count), LogUtils::printStackTrace);
    }
}
