/*
 * Deprecated twin of ItemRepository for WordRecord rows, reached through wordDao() on
 * MyApplication.getDataBase(). Each public method follows the same chain: an Observable.create
 * emitter runs one DAO call, ResponseMapper.apply is composed in, and a dispatch helper hands the
 * value to an optional callback while LogUtils.printStackTrace logs any failure. The differences
 * lie in the DAO calls: loadRecent backs loadFirstValue, search backs search, and delete backs
 * removeOne.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.WordRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

@Deprecated
public final class LegacyItemRepository {
    /**
     * Inserts all records with one wordDao().insertAll call; the ids are dropped because
     * dispatchIds always gets a null callback here.
     */
    public static void insertAll(final List<WordRecord> entities) {
        final Observable<long[]>
            source = Observable.create(upstream -> emitInsertAll(entities, upstream));
        source.compose(ResponseMapper::apply)
              .subscribe(ids -> LegacyItemRepository.dispatchIds(null, ids),
                 LogUtils::printStackTrace);
    }

    private static void emitInsertAll(final List<WordRecord> entities,
                                      final ObservableEmitter<long[]> upstream)
        throws Exception {
        final long ids[] = MyApplication.getDataBase()
                                        .wordDao()
                                        .insertAll(entities);
        upstream.onNext(ids);
    }

    private static void dispatchIds(final Callback callback,
                                    final long ids[])
        throws Exception {
        if (callback != null) {
            callback.accept(ids);
        }
    }

    /**
     * Hands the callback the updateTime of the first row from wordDao().loadRecent("1"), or "0"
     * when the list is null or empty.
     */
    public static void loadFirstValue(final Callback<String> callback) {
        final Observable<List<WordRecord>>
            source =
            Observable.create(LegacyItemRepository::queryFirstValue);
        source.compose(ResponseMapper::apply)
              .subscribe(foundItems -> dispatchFirstValue(callback, foundItems),
                 LogUtils::printStackTrace);
    }

    private static void queryFirstValue(final ObservableEmitter<List<WordRecord>>
                                            upstream)
        throws Exception {
        // The argument "1" is fixed, so the result never depends on the caller.
        final List<WordRecord>
            foundItems =
            MyApplication.getDataBase()
                         .wordDao()
                         .loadRecent("1");
        upstream.onNext(foundItems);
    }

    private static void dispatchFirstValue(final Callback<String> callback,
                                           final List<WordRecord>
                                               foundItems)
        throws Exception {
        String updateTime = "0";
        if (foundItems != null && foundItems.size() > 0) {
            // With rows [a, b] in DAO order the callback gets a.updateTime, even if that value is
            // null.
            updateTime = foundItems.get(0).updateTime;
        }
        if (callback != null) {
            callback.accept(updateTime);
        }
    }

    /**
     * Wraps keyword in % wildcards, runs wordDao().search and passes the list as returned to a
     * callback that may be null.
     */
    public static void search(final String keyword,
                              final Callback<List<WordRecord>> callback) {
        final Observable<List<WordRecord>>
            upstream = Observable.create(upstream1 -> queryLike(keyword, upstream1));
        upstream.compose(ResponseMapper::apply)
                .subscribe(result -> dispatchSearch(callback, result),
                   LogUtils::printStackTrace);
    }

    private static void queryLike(final String keyword,
                                  final ObservableEmitter<List<WordRecord>> upstream)
        throws Exception {
        // Keyword "cat" becomes "%cat%"; a null keyword becomes "%null%".
        final List<WordRecord>
            foundItems =
            MyApplication.getDataBase()
                         .wordDao()
                         .search("%" + keyword + "%");
        upstream.onNext(foundItems);
    }

    /**
     * With a null callback the result is read and discarded; the raw Callback accepts the list
     * without a type check.
     */
    private static void dispatchSearch(final Callback callback,
                                       final List<WordRecord> result)
        throws Exception {
        if (callback != null) {
            callback.accept(result);
        }
    }

    public static void removeOne(final WordRecord entity) {
        final Observable<Integer>
            source = Observable.create(upstream -> emitRemove(entity, upstream));
        // The count of removed rows is dropped, because the callback is always null.
        source.compose(ResponseMapper::apply)
              .subscribe(rowId -> dispatchRemove(null, rowId),
                 LogUtils::printStackTrace);
    }

    private static void emitRemove(final WordRecord entity,
                                   final ObservableEmitter<Integer> upstream)
        throws Exception {
        // A null count from delete would make onNext throw; that error is only logged and nothing
        // reaches the caller.
        final Integer updateRow = MyApplication.getDataBase()
                                               .wordDao()
                                               .delete(entity);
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
