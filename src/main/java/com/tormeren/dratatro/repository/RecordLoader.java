/*
 * Inserts an AppUpdateEntity row through appUpdateDao without giving the new row id to the caller.
 * The class holds no source, so the insert is not tied to any screen's lifecycle.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.persistence.database.AppDataBase;
import com.tormeren.dratatro.dao.Callbacks.EmptyCallback;
import com.tormeren.dratatro.dao.entity.AppUpdateEntity;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;

/**
 * 更新记录
 */
public final class RecordLoader {

    /**
     * Nothing comes back to the caller. The insert runs whenever it is subscribed, and a failure
     * is only printed through LogUtils.
     */
    public static void loadEntry(final AppUpdateEntity item) {
        Observable.create((ObservableOnSubscribe<Object>) emitter ->
                emitEntry(item, emitter))
                .compose((ObservableTransformer) ResponseMapper::transform)
                .subscribe((Consumer<Long>) rowId -> deliverEntry(null, rowId)
                        , (Consumer<Throwable>) LogUtils::printStackTrace);
    }

    /**
     * Emits the row id that insert returns. The subscriber in loadEntry passes it on together with
     * a null callback.
     */
    private static void emitEntry(final AppUpdateEntity item, final ObservableEmitter emitter)
            throws Exception {
        final AppDataBase database = MyApplication.getDataBase();
        final long id = database.appUpdateDao().insert(item);

        emitter.onNext(id);
    }

    private static void deliverEntry(final EmptyCallback callback, final Long rowId)
            throws Exception {
        if (callback != null) {
            rowId.longValue();
        }
    }

}
