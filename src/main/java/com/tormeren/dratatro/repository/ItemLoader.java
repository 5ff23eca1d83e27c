/*
 * Stores and reads MusicCache rows through the same create, ResponseMapper and deliver chain as
 * the other loaders. It can insert one row, read recent rows with a fixed limit, or delete all
 * rows. Inserts and reads are bound by lifecycle(). The delete-all method is static and unbound.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.callback.data.DataCallback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.dao.entity.MusicCache;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

/**
 * 音乐缓存数据
 */
public final class ItemLoader extends LifecycleSource {

    public ItemLoader(Object source) {
        super(source);
    }


    /**
     * Inserts record and sends the new id to deliverId with a null callback. The method takes no
     * callback, so the caller cannot receive the id. Only failures show up, through LogUtils.
     */
    public final void loadItem(final MusicCache record) {
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitItem(record, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Long>) rowId -> deliverId(null, rowId)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitItem(final MusicCache record, final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final long id = database.musicCacheDao().insert(record);

        emitter.onNext(id);
    }

    private static void deliverId(final DataCallback<Long> callback, final Long id) throws Exception {
        DataCallback.deliver(callback, id);
    }

    /**
     * Passes the fixed limit 50 to getRecent. To show more or fewer rows, change that constant
     * here.
     */
    public final void loadItems(
            final DataCallback<MusicCache[]> callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitItems(50, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<MusicCache[]>) records -> deliverItems(callback, records)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitItems(final int limit, final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final MusicCache[] records = database.musicCacheDao().getRecent(limit);

        emitter.onNext(records);
    }

    /**
     * Hands the array to DataCallback.deliver, bound by lifecycle(), so nothing is delivered after
     * the bound source is destroyed.
     */
    private static void deliverItems(
            final DataCallback<MusicCache[]> callback,
            final MusicCache[] records) throws Exception {
        DataCallback.deliver(callback, records);
    }

    /**
     * Clears the audio play history (the history screen's clear-all) and delivers the number of
     * rows removed. Static and not lifecycle bound, so the count may be delivered after the caller
     * is gone.
     */
    public static void loadCount(final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) ItemLoader::emitCount)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverCount(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    /**
     * Calls deleteAll, so subscribing through loadCount removes every MusicCache row and then
     * emits the count the DAO returned.
     */
    private static void emitCount(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.musicCacheDao().deleteAll();

        emitter.onNext(count);
    }

    private static void deliverCount(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        DataCallback.deliver(callback, count);
    }

}
