/*
 * Reads and writes the download-video table using the same create, ResponseMapper, optional
 * lifecycle() and deliver chain as the music loader. On top of that it inserts whole lists. Some
 * methods return bare cold Observables, so the caller adds threading and disposal and every
 * subscription repeats the query. Callback-based instance methods are bound to the constructor
 * source. Static ones run to completion.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.callback.data.DataCallback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.dao.Callbacks.IntStringCallback;
import com.tormeren.dratatro.dao.Callbacks.RowIdCallback;
import com.tormeren.dratatro.dao.entity.DownloadVideo;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 视频记录数据
 */
public final class FavoriteLoader extends LifecycleSource {

    public FavoriteLoader(Object source) {
        super(source);
    }

    /**
     * Inserts one DownloadVideo and passes the new row id on. A null callback is allowed, and
     * deliverFavoriteId skips it.
     */
    public final void loadFavorite(final DownloadVideo recordItem
            , final RowIdCallback callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitFavorite(recordItem, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Long>) rowId -> deliverFavoriteId(callback, rowId)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitFavorite(final DownloadVideo recordItem, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final long rowId = database.downloadVideoDao().insert(recordItem);

        emitter.onNext(rowId);
    }

    private static void deliverFavoriteId(final RowIdCallback callback, final Long rowId)
            throws Exception {
        if (callback != null) {
            callback.onResult(rowId);
        }
    }

    /**
     * Inserts all items in a single insertAll call and hands the List<Long> of row ids it returns
     * to DataCallback.deliver.
     */
    public final void saveList(final List<DownloadVideo> items,
                               final DataCallback<Object> callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitList(items, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<List>) rowIds -> deliverList(callback, rowIds)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitList(final List<DownloadVideo> items, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final List<Long> rowIds = database.downloadVideoDao().insertAll(items);

        emitter.onNext(rowIds);
    }

    private static void deliverList(final DataCallback<Object> callback,
                                    final List<Long> rowIds) throws Exception {
        DataCallback.deliver(callback, rowIds);
    }

    /**
     * Emits the rows that findByStatus returns for status 0. The Observable is returned bare:
     * there is no ResponseMapper or lifecycle, and nothing runs until subscription.
     */
    public static Observable<DownloadVideo[]> observeAll() {
        return Observable.create((ObservableOnSubscribe<DownloadVideo[]>) FavoriteLoader::emitAll);
    }

    private static void emitAll(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final DownloadVideo[] records = database.downloadVideoDao().findByStatus(0);

        emitter.onNext(records);
    }

    /**
     * A musicType of 0 reads rows of status 1. Any other type reads completed rows matched on the
     * type as text plus a second key. That key is "4" when the type is 3 and "-1" otherwise, so 3
     * queries ("3", "4") and 2 queries ("2", "-1"). The result is a raw Observable, so the
     * declared array type is not checked at this point.
     */
    public static Observable<DownloadVideo[]> observeByType(final int musicType) {
        Observable observable;
        if (musicType == 0) {
            observable = Observable.create((ObservableOnSubscribe<Object>) FavoriteLoader::emitRecordsOne);
        } else {
            final String otherType = musicType == 3 ? "4" : "-1";
            observable = Observable.create((ObservableOnSubscribe<Object>) emitter ->
                    emitByTypeAndSort(musicType, otherType, emitter));
        }
        return observable;
    }

    private static void emitRecordsOne(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final DownloadVideo[] records = database.downloadVideoDao().findByStatus(1);

        emitter.onNext(records);
    }

    private static void emitByTypeAndSort(
            final int musicType,
            final String sort,
            final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final DownloadVideo[] records = database.downloadVideoDao().getCompletedByTypes(String.valueOf(musicType), sort);

        emitter.onNext(records);
    }

    private static void emitRecordCountOne(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countByStatus(1);

        emitter.onNext(count);
    }

    /**
     * Counts rows of status 1 and delivers the count through DataCallback.deliver, bound by
     * lifecycle().
     */
    public final void loadRecordCount(final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) FavoriteLoader::emitRecordCountOne)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Integer>) count -> deliverRecordCount(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void deliverRecordCount(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        DataCallback.deliver(callback, count);
    }

    private static void emitUnreadCount(final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countByStatus(0);

        emitter.onNext(count);
    }

    /**
     * Counts rows of status 0 in the same way as loadRecordCount.
     */
    public final void loadUnreadCount(final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) FavoriteLoader::emitUnreadCount)
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Integer>) count -> deliverUnreadCount(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void deliverUnreadCount(
            final DataCallback<Integer> callback,
            final Integer count) throws Exception {
        DataCallback.deliver(callback, count);
    }

    /**
     * Counts downloaded videos for keyword and returns the keyword with the count so the caller
     * can match the two. The method is static and has no lifecycle bound.
     */
    public static void loadByKeyword(final String keyword, final IntStringCallback callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitByKeyword(keyword, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverKeyword(callback, keyword, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitByKeyword(final String keyword, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countDownloaded(keyword);

        emitter.onNext(count);
    }

    private static void deliverKeyword(
            final IntStringCallback callback,
            final String keyword,
            final Integer count) throws Exception {
        if (callback != null) {
            callback.onResult(count, keyword);
        }
    }

    /**
     * Uses the same second-key rule as observeByType, but passes type as an int and has no special
     * case for 0. For example, 3 counts with (3, "4") and 0 counts with (0, "-1").
     * deliverCountByType calls accept without a null check, so callback must not be null.
     */
    public static void loadCountByType(final int type, final DataCallback<Integer> callback) {
        final String sort = type == 3 ? "4" : "-1";
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitByType(type, sort, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverCountByType(callback, count)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitByType(final int type, final String sort, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countCompletedByTypes(type, sort);

        emitter.onNext(count);
    }

    private static void deliverCountByType(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        callback.accept(count);
    }

    /**
     * Deletes rows whose video id equals searchKey and emits the number of rows removed.
     */
    private static void emitBySearch(String searchKey, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        int num = database.downloadVideoDao().deleteByVideoId(searchKey);

        emitter.onNext(num);
    }

    /**
     * A lifecycle-bound delete by video id. The callback may be null, because deliverSearch checks
     * for it.
     */
    public final void loadBySearch(
            final String searchKey,
            final DataCallback<Integer> callback) {
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitBySearch(searchKey, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .compose(lifecycle())
                .subscribe((Consumer<Integer>) count -> deliverSearch(callback, count));
    }

    private static void deliverSearch(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        if (callback != null) {
            callback.accept(count);
        }
    }

    /**
     * A cold Observable of the same delete: each subscription removes the matching rows again and
     * emits the count.
     */
    public static Observable<Integer> searchObservable(final String searchKey) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitSearch(searchKey, emitter));
    }

    private static void emitSearch(final String searchKey, final ObservableEmitter emitter)
            throws Exception {
        final int count = MyApplication.getDataBase().downloadVideoDao().deleteByVideoId(searchKey);
        emitter.onNext(count);
    }

    private static void emitDeleteByStatus(
            final int status,
            final ObservableEmitter emitter) throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().deleteByStatus(status);

        emitter.onNext(count);
    }

    /**
     * Deletes the rows of status 0, the unfinished downloads, and drops the count via a null
     * callback.
     */
    public static void deleteUnfinished() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitDeleteByStatus(0, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Integer>) count -> deliverPreload(null, count));
    }

    /**
     * Checks for null itself, so the null passed by deleteUnfinished turns delivery into a no-op.
     */
    private static void deliverPreload(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        if (callback != null) {
            callback.accept(count);
        }
    }
}
