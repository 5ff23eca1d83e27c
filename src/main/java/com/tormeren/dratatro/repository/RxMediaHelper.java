/*
 * Stores and reads BabyShowItem rows through babyShowDao with the same create,
 * ResponseMapper.transform and subscribe chain, and every operation is static. All but saveMedia
 * take a source object and compose LifecycleBinder.lifecycleTransformer(source) rather than the
 * inherited lifecycle(). Every delivery helper checks for a null callback, so callers may omit any
 * of them. Only listMedia hands errors to a caller-supplied callback; the others just log them
 * with LogUtils.printStackTrace.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.LifecycleBinder;
import com.tormeren.dratatro.dao.entity.BabyShowItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

public final class RxMediaHelper extends LifecycleSource {
    public RxMediaHelper(Object lifecycle) {
        super(lifecycle);
    }

    /**
     * Inserts babyShowItem and passes the Long from insert to callback; no lifecycle step is
     * composed, so the chain is not bound to any source.
     */
    public static void saveMedia(BabyShowItem babyShowItem, Callback<Long> callback) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> emitSaveMedia(babyShowItem, emitter))
                .compose((ObservableTransformer<Long, Long>) ResponseMapper::transform)
                .subscribe(rowId -> notifyMediaSaved(callback, rowId), LogUtils::printStackTrace);
    }

    private static void emitSaveMedia(BabyShowItem babyShowItem, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().babyShowDao().insert(babyShowItem));
    }

    private static void notifyMediaSaved(Callback<Long> callback, Long rowId)
            throws Exception {
        if (callback != null)
            callback.accept(rowId);
    }

    /**
     * Reads every row through getAllSnapshot and delivers them as one array. Failures go to
     * errorCallBack; if that is null, the error is dropped without being logged.
     */
    public static void listMedia(Object source, Callback<BabyShowItem[]> callback, Callback<Throwable> errorCallBack) {
        Observable.create((ObservableOnSubscribe<BabyShowItem[]>) emitter -> emitListMedia(emitter))
                .compose((ObservableTransformer<BabyShowItem[], BabyShowItem[]>) ResponseMapper::transform)
                .compose(LifecycleBinder.lifecycleTransformer(source))
                .subscribe(babyShowItems -> dispatchMediaList(callback, babyShowItems),
                        throwable -> notifyMediaError(errorCallBack, throwable));
    }

    private static void emitListMedia(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().babyShowDao().getAllSnapshot());
    }

    private static void dispatchMediaList(Callback<BabyShowItem[]> callback, BabyShowItem[] babyShowItems)
            throws Exception {
        if (callback != null)
            callback.accept(babyShowItems);
    }

    private static void notifyMediaError(Callback<Throwable> callback, Throwable throwable)
            throws Exception {
        if (callback != null) {
            callback.accept(throwable);
        }
    }

    /**
     * Deletes the rows matching mediaName, passed as-is to deleteByRecordSavePath, and delivers
     * the Integer that call returns.
     */
    public static void deleteMediaByPath(Object source, String mediaName, Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitDeleteMediaByPath(mediaName, emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(LifecycleBinder.lifecycleTransformer(source))
                .subscribe(count -> dispatchDeletedCount(callback, count), throwable -> reportMediaError(throwable));
    }

    private static void emitDeleteMediaByPath(String mediaName, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().babyShowDao().deleteByRecordSavePath(mediaName));
    }

    private static void dispatchDeletedCount(Callback<Integer> callback, Integer count)
            throws Exception {
        if (callback != null)
            callback.accept(count);
    }

    /**
     * Errors from deleteMediaByPath are only logged; the caller's callback is not told of them.
     */
    private static void reportMediaError(Throwable throwable)
            throws Exception {
        LogUtils.printStackTrace(throwable);
    }

    /**
     * Loads the single row that findByRecordSavePath returns for mediaName, bound to source
     * through LifecycleBinder.
     */
    public static void loadMediaByName(Object source, String mediaName, Callback<BabyShowItem> callback) {
        Observable
                .create((ObservableOnSubscribe<BabyShowItem>) emitter -> emitLoadMediaByName(mediaName, emitter))
                .compose((ObservableTransformer<BabyShowItem, BabyShowItem>) ResponseMapper::transform)
                .compose(LifecycleBinder.lifecycleTransformer(source))
                .subscribe(babyShowItem -> dispatchMediaByName(callback, babyShowItem),
                        throwable -> reportLoadMediaError(throwable));
    }

    /**
     * If findByRecordSavePath returns null, the RxJava 2 emitter signals it as an error, not as a
     * value, so callback does not receive a null item.
     */
    private static void emitLoadMediaByName(String mediaName, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().babyShowDao().findByRecordSavePath(mediaName));
    }

    private static void dispatchMediaByName(Callback<BabyShowItem> callback, BabyShowItem babyShowItem)
            throws Exception {
        if (callback != null)
            callback.accept(babyShowItem);
    }

    /**
     * Load failures, including a missing row, are only logged here.
     */
    private static void reportLoadMediaError(Throwable throwable)
            throws Exception {
        LogUtils.printStackTrace(throwable);
    }

    /**
     * Counts the rows and delivers the Integer, with the chain bound to source through
     * LifecycleBinder.
     */
    public static void countMedia(Object source, Callback<Integer> callback) {
        Observable
                .create((ObservableOnSubscribe<Integer>) emitter -> emitCountMedia(emitter))
                .compose((ObservableTransformer<Integer, Integer>) ResponseMapper::transform)
                .compose(LifecycleBinder.lifecycleTransformer(source))
                .subscribe(count -> dispatchMediaCount(callback, count),
                        LogUtils::printStackTrace);
    }

    private static void emitCountMedia(ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(MyApplication.getDataBase().babyShowDao().count());
    }

    private static void dispatchMediaCount(Callback<Integer> callback, Integer count)
            throws Exception {
        if (callback != null)
            callback.accept(count);
    }

}
