/*
 * Runs a substring search over WordRecord rows on an instance tied to a lifecycle tag. search
 * wraps keyword in % wildcards, queries wordDao().search inside an Observable, composes
 * ResponseMapper.apply and then the inherited lifecycle() transformer, and hands the list to the
 * callback; errors are only logged.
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

public final class SearchRepository extends LifecycleSource {
    /**
     * The tag is handed to LifecycleSource unchanged; this class keeps no field of its own.
     */
    public SearchRepository(final Object lifecycleSourceTag) {
        super(lifecycleSourceTag);
    }

    public final void search(final String keyword,
                             final Callback<List<WordRecord>> callback) {
        final Observable<List<WordRecord>> source =
            Observable.create(upstream -> queryKeyword(keyword, upstream));
        // lifecycle() is composed after ResponseMapper.apply, so it applies to the mapped stream.
        source.compose(ResponseMapper::apply).compose(lifecycle())
              .subscribe(result -> dispatchResult(callback, result),
                 LogUtils::printStackTrace);
    }

    private static void queryKeyword(final String keyword,
                                     final ObservableEmitter<List<WordRecord>> upstream)
        throws Exception {
        // Keyword "rain" gives "%rain%"; a null keyword gives "%null%".
        final List<WordRecord> records = MyApplication.getDataBase()
                                                      .wordDao()
                                                      .search("%" + keyword +
                                                                 "%");
        upstream.onNext(records);
    }

    private static void dispatchResult(final Callback callback,
                                       final List<WordRecord>
                                           records)
        throws Exception {
        if (callback != null) {
            callback.accept(records);
        }
    }
}
