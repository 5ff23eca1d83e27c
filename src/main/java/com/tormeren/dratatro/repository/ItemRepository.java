/*
 * Runs item database operations through RxJava and hands their results to optional callbacks. Each
 * public method wraps one itemDao() call from MyApplication.getDataBase() in Observable.create,
 * composes ResponseMapper.apply, and subscribes with a dispatch helper for the value and
 * LogUtils.printStackTrace for errors. The class holds no state. Exceptions from the DAO or from a
 * callback end in the error handler and are only logged, so callers never see a failure.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.Item;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class ItemRepository {
    /**
     * Inserts the whole list in one itemDao().insertAll call; the returned id array goes to
     * dispatchIds with a null callback, so the caller gets nothing back.
     */
    public static void insertAll(final List<Item> items) {
        final Observable<long[]>
            source = Observable.create(upstream -> emitInsertAll(items, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(ids -> ItemRepository.dispatchIds(null, ids),
                 LogUtils::printStackTrace);
    }

    private static void emitInsertAll(final List<Item> items,
                                      final ObservableEmitter<long[]> upstream)
        throws Exception {
        // The whole id array is emitted as one value rather than one emission per id.
        final long ids[] = MyApplication.getDataBase()
                                        .itemDao()
                                        .insertAll(items);
        upstream.onNext(ids);
    }

    /**
     * Called only from insertAll with a null callback, so the null check makes this a no-op; the
     * raw Callback type lets the long array through without a type check.
     */
    private static void dispatchIds(final Callback callback,
                                    final long ids[])
        throws Exception {
        if (callback != null) {
            callback.accept(ids);
        }
    }

    /**
     * Reports the updateTime of the first row that itemDao().findByKey returns for the fixed key
     * "1", or "0" when there is none; the caller's input never changes the query.
     */
    public static void loadFirstValue(final Callback<String> callback) {
        final Observable<List<Item>>
            source =
            Observable.create(ItemRepository::queryFirstValue);
        source.compose(ResponseMapper::apply)
              .subscribe(foundItems -> dispatchFirstValue(callback, foundItems),
                 LogUtils::printStackTrace);
    }

    private static void queryFirstValue(final ObservableEmitter<List<Item>>
                                            upstream)
        throws Exception {
        final List<Item> foundItems = MyApplication.getDataBase()
                                                   .itemDao()
                                                   .findByKey("1");
        upstream.onNext(foundItems);
    }

    private static void dispatchFirstValue(final Callback<String> callback,
                                           final List<Item> foundItems)
        throws Exception {
        // Fallback when the list is null or empty: a query with no rows gives the callback "0".
        String updateTime = "0";
        if (foundItems != null && foundItems.size() > 0) {
            // Only the first row is read, in whatever order the DAO returns; with rows [a, b] the
            // callback gets a.updateTime, which is passed on even if null.
            updateTime = foundItems.get(0).updateTime;
        }
        if (callback != null) {
            callback.accept(updateTime);
        }
    }

    /**
     * Substring search: keyword is wrapped in % wildcards for itemDao().findByTag and the
     * resulting list goes to the callback unchanged.
     */
    public static void search(final String keyword,
                              final Callback<List<Item>> callback) {
        final Observable<List<Item>>
            upstream = Observable.create(upstream1 -> queryLike(keyword, upstream1));
        upstream.compose(ResponseMapper::apply)
                .subscribe(result -> dispatchSearch(callback, result),
                   LogUtils::printStackTrace);
    }

    private static void queryLike(final String keyword,
                                  final ObservableEmitter<List<Item>> upstream)
        throws Exception {
        // For keyword "tea" the pattern is "%tea%"; a null keyword becomes "%null%" by string
        // concatenation.
        final List<Item> found = MyApplication.getDataBase()
                                              .itemDao()
                                              .findByTag("%" + keyword +
                                                         "%");
        upstream.onNext(found);
    }

    private static void dispatchSearch(final Callback callback,
                                       final List<Item> result)
        throws Exception {
        if (callback != null) {
            callback.accept(result);
        }
    }

    public static void removeOne(final Item entity) {
        final Observable<Integer>
            source = Observable.create(upstream -> emitRemove(entity, upstream));
        // The count of removed rows is discarded, since dispatchRemove is always given a null
        // callback here.
        source.compose(ResponseMapper::apply)
              .subscribe(rowId -> dispatchRemove(null, rowId),
                 LogUtils::printStackTrace);
    }

    private static void emitRemove(final Item entity,
                                   final ObservableEmitter<Integer> upstream)
        throws Exception {
        // The DAO's remove count is emitted as is. A null value would make onNext throw, which
        // then only gets logged.
        final Integer updateRow = MyApplication.getDataBase()
                                               .itemDao()
                                               .remove(entity);
        upstream.onNext(updateRow);
    }

    private static void dispatchRemove(final Callback callback,
                                       final Integer updateRow)
        throws Exception {
        if (callback != null) {
            callback.accept(updateRow);
        }
    }
}
