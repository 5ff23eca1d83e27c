/*
 * Runs a substring search over the word table and passes the matching list to a callback. search
 * builds an Observable whose create step calls queryByKeyword, applies RxSchedulers.ioToMain and
 * the BaseStore binding from bindUntilDestroyed, then hands each emitted list to deliverResult.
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
 * 按关键字查询。
 */
public final class KeywordSearch extends BaseStore {

    public KeywordSearch(Object lifecycleToken) {
        super(lifecycleToken);
    }

    /**
     * 按关键字查询。
     *
     * @param keyword  关键字（会自动包裹成 %keyword%）
     * @param callback 查询结果回调
     */
    public void search(final String keyword,
                       final Consumer<List<WordEntity>> callback) {

        // Any exception thrown by the DAO goes to LogUtils.printStackTrace instead of the
        // callback, so a failed query produces no callback.
        Observable
                .<List<WordEntity>>create(e -> queryByKeyword(keyword, e))
                .compose(RxSchedulers::ioToMain)
                .compose(bindUntilDestroyed())
                .subscribe(
                        items -> deliverResult(callback, items),
                        LogUtils::printStackTrace
                );
    }

    private static void queryByKeyword(final String keyword,
                                       final ObservableEmitter<List<WordEntity>> observable) throws Exception {
        // The keyword is wrapped in % on both sides, so "cat" is passed as "%cat%"; a null keyword
        // concatenates to "%null%".
        final List<WordEntity> list = MyApplication.getDatabase()
                .wordDao()
                .search("%" + keyword + "%");
        observable.onNext(list);
    }

    private static void deliverResult(final Consumer<List<WordEntity>> callback,
                                      final List<WordEntity> items) throws Exception {
        // A null callback is allowed, and the result is then dropped.
        if (callback != null) {
            callback.accept(items);
        }
    }
}
