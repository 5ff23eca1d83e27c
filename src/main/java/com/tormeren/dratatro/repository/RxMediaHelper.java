package com.tormeren.dratatro.repository;

import com.dratatro.common.base.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.LifecycleBinder;
import com.tormeren.dratatro.dao.entity.BabyShowItem;

import io.reactivex.n;
import io.reactivex.o;
import io.reactivex.p;
import io.reactivex.r;

/**
 * All operations are static and bind to the lifecycle of the per-call source argument, not to the
 * one passed to the constructor.
 */
public final class RxMediaHelper extends LifecycleSource {
    public RxMediaHelper(Object lifecycle) {
        super(lifecycle);
    }

    /**
     * Not lifecycle-bound, so the insert and its callback run regardless of the caller's state.
     * The callback may be null.
     */
    public static void saveMedia(BabyShowItem babyShowItem, Callback<Long> callback) {
        n.a((p<Long>) emitter -> emitSaveMedia(babyShowItem, emitter))
                .a((r<Long, Long>) ResponseMapper::transform)
                .a(rowId -> notifyMediaSaved(callback, rowId), LogUtils::printStackTrace);
    }

    private static void emitSaveMedia(BabyShowItem babyShowItem, o emitter)
            throws Exception {
        emitter.a(MyApplication.getDataBase().babyShowDao().insert(babyShowItem));
    }

    private static void notifyMediaSaved(Callback<Long> callback, Long rowId)
            throws Exception {
        if (callback != null)
            callback.accept(rowId);
    }

    /**
     * This is the only method here that exposes errors to the caller. errorCallBack receives the
     * Throwable, and passing null drops it silently without logging.
     */
    public static void listMedia(Object source, Callback<BabyShowItem[]> callback, Callback<Throwable> errorCallBack) {
        n.a((p<BabyShowItem[]>) emitter -> emitListMedia(emitter))
                .a((r<BabyShowItem[], BabyShowItem[]>) ResponseMapper::transform)
                .a(LifecycleBinder.lifecycleTransformer(source))
                .a(babyShowItems -> dispatchMediaList(callback, babyShowItems),
                        throwable -> notifyMediaError(errorCallBack, throwable));
    }

    private static void emitListMedia(o emitter)
            throws Exception {
        emitter.a(MyApplication.getDataBase().babyShowDao().loadAll());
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
     * Counts items whose name matches mediaName. Errors are only logged.
     */
    public static void countMediaByName(Object source, String mediaName, Callback<Integer> callback) {
        n
                .a((p<Integer>) emitter -> emitCountMediaByName(mediaName, emitter))
                .a((r<Integer, Integer>) ResponseMapper::transform)
                .a(LifecycleBinder.lifecycleTransformer(source))
                .a(count -> dispatchMediaNameCount(callback, count), throwable -> reportMediaError(throwable));
    }

    private static void emitCountMediaByName(String mediaName, o emitter)
            throws Exception {
        emitter.a(MyApplication.getDataBase().babyShowDao().countByName(mediaName));
    }

    /**
     * The parameter carries the count, despite its name.
     */
    private static void dispatchMediaNameCount(Callback<Integer> callback, Integer rowId)
            throws Exception {
        if (callback != null)
            callback.accept(rowId);
    }

    private static void reportMediaError(Throwable throwable)
            throws Exception {
        LogUtils.printStackTrace(throwable);
    }

    /**
     * Looks up a single item by name. Whatever the DAO returns for no match passes through
     * ResponseMapper.transform before it reaches the callback.
     */
    public static void loadMediaByName(Object source, String mediaName, Callback<BabyShowItem> callback) {
        n
                .a((p<BabyShowItem>) emitter -> emitLoadMediaByName(mediaName, emitter))
                .a((r<BabyShowItem, BabyShowItem>) ResponseMapper::transform)
                .a(LifecycleBinder.lifecycleTransformer(source))
                .a(babyShowItem -> dispatchMediaByName(callback, babyShowItem),
                        throwable -> reportLoadMediaError(throwable));
    }

    private static void emitLoadMediaByName(String mediaName, o emitter)
            throws Exception {
        emitter.a(MyApplication.getDataBase().babyShowDao().findByName(mediaName));
    }

    private static void dispatchMediaByName(Callback<BabyShowItem> callback, BabyShowItem babyShowItem)
            throws Exception {
        if (callback != null)
            callback.accept(babyShowItem);
    }

    private static void reportLoadMediaError(Throwable throwable)
            throws Exception {
        LogUtils.printStackTrace(throwable);
    }

    /**
     * The callback may be null, in which case the count is discarded.
     */
    public static void countMedia(Object source, Callback<Integer> callback) {
        n
                .a((p<Integer>) emitter -> emitCountMedia(emitter))
                .a((r<Integer, Integer>) ResponseMapper::transform)
                .a(LifecycleBinder.lifecycleTransformer(source))
                .a(count -> dispatchMediaCount(callback, count),
                        LogUtils::printStackTrace);
    }

    private static void emitCountMedia(o emitter)
            throws Exception {
        emitter.a(MyApplication.getDataBase().babyShowDao().count());
    }

    private static void dispatchMediaCount(Callback<Integer> callback, Integer count)
            throws Exception {
        if (callback != null)
            callback.accept(count);
    }

}
