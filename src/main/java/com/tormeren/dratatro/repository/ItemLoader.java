package com.tormeren.dratatro.repository;

import com.dratatro.common.callback.data.DataCallback;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.AppDatabase;
import com.tormeren.dratatro.dao.entity.MusicCache;

import io.reactivex.c.e_2;
import io.reactivex.n;
import io.reactivex.o;
import io.reactivex.p;
import io.reactivex.r;

/**
 * 音乐缓存数据
 */
public final class ItemLoader extends LifecycleSource {

    public ItemLoader(Object source) {
        super(source);
    }


    /**
     * Inserts one cache record; the row id goes to a null callback, so the result is only logged
     * on failure.
     */
    public final void loadItem(final MusicCache record) {
        n.a((p<Object>) emitter ->
                emitItem(record, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<Long>) rowId -> deliverId(null, rowId)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitItem(final MusicCache record, final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final long id = database.musicCacheDao().insert(record);

        emitter.a(id);
    }

    private static void deliverId(final DataCallback<Long> callback, final Long id) throws Exception {
        DataCallback.deliver(callback, id);
    }

    /**
     * Always reads at most 50 records, whatever the caller needs.
     */
    public final void loadItems(
            final DataCallback<MusicCache[]> callback) {
        n.a((p<Object>) emitter ->
                emitItems(50, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a(lifecycle())
                .a((e_2<MusicCache[]>) records -> deliverItems(callback, records)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitItems(final int limit, final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final MusicCache[] records = database.musicCacheDao().query(limit);

        emitter.a(records);
    }

    private static void deliverItems(
            final DataCallback<MusicCache[]> callback,
            final MusicCache[] records) throws Exception {
        DataCallback.deliver(callback, records);
    }

    /**
     * Static and not lifecycle bound, so the count may be delivered after the caller is gone.
     */
    public static void loadCount(final DataCallback<Integer> callback) {
        n.a((p<Object>) ItemLoader::emitCount)
                .a((r<?, ?>) ResponseMapper::transform)
                .a((e_2<Integer>) count -> deliverCount(callback, count)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitCount(final o emitter) throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final int count = database.musicCacheDao().count();

        emitter.a(count);
    }

    private static void deliverCount(final DataCallback<Integer> callback, final Integer count)
            throws Exception {
        DataCallback.deliver(callback, count);
    }

}
