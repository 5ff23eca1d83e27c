/*
 * Puts every thread switch for requests and database work behind one class: each method hands its
 * upstream to an RxSchedulers method and returns what comes back. The Observable overloads go to
 * ioToMain, except onWorkerThread and applySchedulers, which go to ioToIo. The Single and
 * Completable overloads each go to their own RxSchedulers method.
 */
package com.dratatro.common.bus;

import com.dratatro.common.rx.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Thread switches for requests and database work: the work runs on the io scheduler, and the
 * result comes back on the main thread or, for the worker variants, stays on io. The value passes
 * through unchanged; callers check the server response themselves.
 */
public final class ResponseMapper {
    public static <T> Observable<T> transform(Observable<T> upstream) {
        return RxSchedulers.ioToMain(upstream);
    }

    /**
     * Returns SingleSource, not Single, so a caller that needs Single operators must first wrap
     * the result, for example with Single.wrap.
     */
    public static <T> SingleSource<T> transform(Single<T> upstream) {
        return RxSchedulers.applySingleSchedulers(upstream);
    }

    // The callers use the same io-to-main switch under these names as well.
    public static <T> Observable<T> map(Observable<T> upstream) {
        return RxSchedulers.ioToMain(upstream);
    }

    public static Completable map(Completable upstream) {
        return RxSchedulers.applyCompletableSchedulers(upstream);
    }

    public static <T> Observable<T> apply(Observable<T> upstream) {
        return RxSchedulers.ioToMain(upstream);
    }

    public static <T> Observable<T> onMainThread(Observable<T> upstream) {
        return RxSchedulers.ioToMain(upstream);
    }

    public static <T> Observable<T> applyAsyncSchedulers(Observable<T> upstream) {
        return RxSchedulers.ioToMain(upstream);
    }

    /**
     * Work and delivery both stay on io; the caller posts any view change to the UI thread.
     */
    public static <T> Observable<T> onWorkerThread(Observable<T> upstream) {
        return RxSchedulers.ioToIo(upstream);
    }

    /**
     * Same as onWorkerThread: it uses ioToIo, not the ioToMain switch that the other Observable
     * methods here use.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> upstream) {
        return RxSchedulers.ioToIo(upstream);
    }
}
