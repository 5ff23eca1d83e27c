package com.tormeren.dratatro.repository;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.AppDatabase;
import com.tormeren.dratatro.dao.Callbacks.EmptyCallback;
import com.tormeren.dratatro.dao.entity.AppUpdateEntity;

import io.reactivex.c.e_2;
import io.reactivex.n;
import io.reactivex.o;
import io.reactivex.p;
import io.reactivex.r;

/**
 * 更新记录
 */
public final class RecordLoader {

    /**
     * Has no lifecycle binding and passes a null callback, so the inserted row id is dropped.
     */
    public static void loadEntry(final AppUpdateEntity item) {
        n.a((p<Object>) emitter ->
                emitEntry(item, emitter))
                .a((r<?, ?>) ResponseMapper::transform)
                .a((e_2<Long>) rowId -> deliverEntry(null, rowId)
                        , (e_2<Throwable>) LogUtils::printStackTrace);
    }

    private static void emitEntry(final AppUpdateEntity item, final o emitter)
            throws Exception {
        final AppDatabase database = MyApplication.getDataBase();
        final long id = database.appUpdateDao().insert(item);

        emitter.a(id);
    }

    private static void deliverEntry(final EmptyCallback callback, final Long rowId)
            throws Exception {
        // With a callback this only unboxes the row id and does nothing with it; with null it does
        // nothing.
        if (callback != null) {
            rowId.longValue();
        }
    }

}
