/*
 * Wraps the pending download_audio query in an RxJava Observable. queryAll only builds the
 * Observable, and the database read in emitPending runs again for each subscriber, on the thread
 * that subscribes.
 */
package com.tormeren.dratatro.data.store;

import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.dao.entity.DownloadMusic;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 音频缓存记录: the download_audio rows the network receiver resumes. A row with status 0 is still
 * to be downloaded.
 */
public final class AudioCacheController {

    /**
     * 待下载的音频 (status 0), newest first; cold and not lifecycle bound.
     */
    public static Observable<DownloadMusic[]> queryAll() {
        return Observable.create((ObservableOnSubscribe<DownloadMusic[]>) AudioCacheController::emitPending);
    }

    private static void emitPending(final ObservableEmitter<DownloadMusic[]> emitter) throws Exception {
        // The whole status 0 result goes out as one array in a single onNext.
        emitter.onNext(MyApplication.getDataBase().downloadMusicDao().getByStatus(0));
    }
}
