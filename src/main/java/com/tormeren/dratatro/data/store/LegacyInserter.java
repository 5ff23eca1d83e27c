/*
 * Writes word entities through the word DAO, either a whole list or a single item, without making
 * the caller wait. Each public method builds an Observable whose create step performs the DAO
 * insert and applies RxSchedulers.ioToMain. The emitted ids then go to a notify helper, and any
 * failure goes to LogUtils.printStackTrace.
 */
package com.tormeren.dratatro.data.store;

import com.dratatro.common.rx.RxSchedulers;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.entity.WordEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 遗留的写入工具。
 */
@Deprecated
public final class LegacyInserter {

    /**
     * 写入一组词条。
     *
     * @param items 要写入的词条
     */
    public static void insertAll(final List<WordEntity> items) {
        // The insert only starts when subscribe is called here, and the method returns without
        // waiting for the result.
        Observable
                .<long[]>create(e -> insertAllOn(items, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        ids -> notifyInsertedIds(null, ids),
                        LogUtils::printStackTrace
                );
    }

    private static void insertAllOn(final List<WordEntity> items,
                                    final ObservableEmitter<long[]> emitter) throws Exception {
        final long[] ids = MyApplication.getDatabase()
                .wordDao()
                .insertAll(items);

        // The whole id array is emitted as one item; an exception thrown by the DAO before this
        // line reaches the error consumer instead.
        emitter.onNext(ids);
    }

    private static void notifyInsertedIds(final Consumer<long[]> callback,
                                          final long[] ids) throws Exception {
        // Both notify helpers accept a null callback and then do nothing with the result.
        if (callback != null) {
            callback.accept(ids);
        }
    }

    /**
     * 写入单条词条。
     *
     * @param item 要写入的词条
     */
    public static void insert(final WordEntity item) {
        Observable
                .<Integer>create(e -> insertOn(item, e))
                .compose(RxSchedulers::ioToMain)
                .subscribe(
                        id -> notifyInsertedId(null, id),
                        LogUtils::printStackTrace
                );
    }

    private static void insertOn(final WordEntity item,
                                 final ObservableEmitter<Integer> emitter) throws Exception {
        // The single insert yields an int id, which is boxed to Integer for the emitter.
        final int id = MyApplication.getDatabase()
                .wordDao()
                .insert(item);

        emitter.onNext(id);
    }

    private static void notifyInsertedId(final Consumer<Integer> callback,
                                         final Integer id) throws Exception {
        if (callback != null) {
            callback.accept(id);
        }
    }
}
