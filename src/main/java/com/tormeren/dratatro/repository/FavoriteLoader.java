package com.tormeren.dratatro.repository;

import com.dratatro.common.callback.data.DataCallback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.AppDatabase;
import com.tormeren.dratatro.dao.Callbacks.IntStringCallback;
import com.tormeren.dratatro.dao.Callbacks.RowIdCallback;
import com.tormeren.dratatro.dao.entity.DownloadVideo;

import io.reactivex.c.e_2;
import io.reactivex.n;
import io.reactivex.o;
import io.reactivex.p;
import io.reactivex.r;

import java.util.List;

/**
 * 视频记录数据
 */
public final class FavoriteLoader extends LifecycleSource {

    public FavoriteLoader(Object source) {
        super(source);
    }

    public final void loadFavorite(final DownloadVideo recordItem
            , final RowIdCallback callback) {
        n.a((p<Object>) emitter -> emitFavorite(recordItem, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<Long>) rowId -> deliverFavoriteId(callback, rowId)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitFavorite(final DownloadVideo recordItem, final o emitter)
            throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final long rowId = database.downloadVideoDao().insert(recordItem);

        emitter.a(rowId);
    }

    private static void deliverFavoriteId(final RowIdCallback callback, final Long rowId)
            throws Exception {
        if (callback != null) {
            callback.onResult(rowId);
        }
    }

    /**
     * Inserts the whole list in one DAO call and hands back the list of row ids.
     */
    public final void saveList(final List<DownloadVideo> items,
                               final DataCallback<Object> callback) {
        n.a((p<Object>) emitter -> emitList(items, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<List>) rowIds -> deliverList(callback, rowIds)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitList(final List<DownloadVideo> items, final o emitter)
            throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final List<Long> rowIds = database.downloadVideoDao().insertAll(items);

        emitter.a(rowIds);
    }

    private static void deliverList(final DataCallback<Object> callback,
                                    final List<Long> rowIds) throws Exception {
        DataCallback.deliver(callback, rowIds);
    }

    /**
     * Despite the name, returns only flag 0 records; cold and not lifecycle bound.
     */
    public static n<DownloadVideo[]> observeAll() {
        return n.a((p<DownloadVideo[]>) FavoriteLoader::emitAll);
    }

    private static void emitAll(final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final DownloadVideo[] records = database.downloadVideoDao().queryByFlag(0);

        emitter.a(records);
    }

    /**
     * Type 0 reads flag 1 records; any other type queries by category with sort "4" for type 3 and
     * "-1" otherwise.
     */
    public static n<DownloadVideo[]> observeByType(final int musicType) {
        n observable;
        if (musicType == 0) {
            observable = n.a((p<Object>) FavoriteLoader::emitRecordsOne);
        } else {
            final String otherType = musicType == 3 ? "4" : "-1";
            observable = n.a((p<Object>) emitter ->
                    emitByTypeAndSort(musicType, otherType, emitter));
        }
        return observable;
    }

    private static void emitRecordsOne(final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final DownloadVideo[] records = database.downloadVideoDao().queryByFlag(1);

        emitter.a(records);
    }

    private static void emitByTypeAndSort(
            final int musicType,
            final String sort,
            final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final DownloadVideo[] records = database.downloadVideoDao().queryByCategory(String.valueOf(musicType), sort);

        emitter.a(records);
    }

    private static void emitRecordCountOne(final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countByFlag(1);

        emitter.a(count);
    }

    public final void loadRecordCount(final DataCallback<Integer> callback) {
        n.a((p<Object>) FavoriteLoader::emitRecordCountOne)
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<Integer>) count -> deliverRecordCount(callback, count)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void deliverRecordCount(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        DataCallback.deliver(callback, count);
    }

    private static void emitUnreadCount(final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countByFlag(0);

        emitter.a(count);
    }

    public final void loadUnreadCount(final DataCallback<Integer> callback) {
        n.a((p<Object>) FavoriteLoader::emitUnreadCount)
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<Integer>) count -> deliverUnreadCount(callback, count)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void deliverUnreadCount(
            final DataCallback<Integer> callback,
            final Integer count) throws Exception {
        DataCallback.deliver(callback, count);
    }

    public static void loadByKeyword(final String keyword, final IntStringCallback callback) {
        n.a((p<Object>) emitter -> emitByKeyword(keyword, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a((e_2<Integer>) count -> deliverKeyword(callback, keyword, count)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitByKeyword(final String keyword, final o emitter)
            throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().matchByKeyword(keyword);

        emitter.a(count);
    }

    private static void deliverKeyword(
            final IntStringCallback callback,
            final String keyword,
            final Integer count) throws Exception {
        if (callback != null) {
            callback.onResult(count, keyword);
        }
    }

    public static void loadCountByType(final int type, final DataCallback<Integer> callback) {
        // Same type to sort rule as observeByType; the callback must not be null.
        final String sort = type == 3 ? "4" : "-1";
        n.a((p<Object>) emitter -> emitByType(type, sort, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a((e_2<Integer>) count -> deliverCountByType(callback, count)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitByType(final int type, final String sort, final o emitter)
            throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countByCategory(type, sort);

        emitter.a(count);
    }

    private static void deliverCountByType(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        callback.accept(count);
    }

    private static void emitBySearch(String searchKey, final o emitter)
            throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        int num = database.downloadVideoDao().countByKeyword(searchKey);

        emitter.a(num);
    }

    /**
     * No error consumer, so a failing count skips LogUtils.
     */
    public final void loadBySearch(
            final String searchKey,
            final DataCallback<Integer> callback) {
        n.a((p<Object>) emitter ->
                emitBySearch(searchKey, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<Integer>) count -> deliverSearch(callback, count));
    }

    private static void deliverSearch(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        if (callback != null) {
            callback.accept(count);
        }
    }

    public static n<Integer> searchObservable(final String searchKey) {
        return n.a((p<Integer>) emitter -> emitSearch(searchKey, emitter));
    }

    private static void emitSearch(final String searchKey, final o emitter)
            throws Exception {
        final int count = MyApplication.getDataBase().downloadVideoDao().countByKeyword(searchKey);
        emitter.a(count);
    }

    private static void emitCountByType(
            final int musicType,
            final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final int count = database.downloadVideoDao().countByType(musicType);

        emitter.a(count);
    }

    /**
     * Counts type 0 and drops the result via a null callback.
     */
    public static void preloadRecords() {
        n.a((p<Object>) emitter -> emitCountByType(0, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a((e_2<Integer>) count -> deliverPreload(null, count));
    }

    private static void deliverPreload(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        if (callback != null) {
            callback.accept(count);
        }
    }
}
