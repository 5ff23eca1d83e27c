/*
 * Holds transformers that move upstream work to the RxJava io pool and deliver results on the
 * Android main thread or back on the io pool, for Observable, Single and Completable. The Single
 * and Completable variants build the same operators that subscribeOn and observeOn would. They go
 * through RxJavaPlugins.onAssembly, so assembly hooks still apply.
 */
package com.dratatro.common.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class RxSchedulers {

    private static final Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();

    private static final Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();

    /**
     * Meant for compose: the source is subscribed on an io thread, and each item, error and
     * completion is handed to the main looper.
     */
    public static <T> Observable<T> ioToMain(Observable<T> observable) {
        return observable
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler);
    }

    public static <T> Observable<T> ioToIo(Observable<T> observable) {
        return observable
                .subscribeOn(ioScheduler)
                .observeOn(ioScheduler);
    }

    /**
     * Equivalent to upstream.subscribeOn(io).observeOn(main). The intermediate Single is raw, and
     * the final onAssembly result is returned as SingleSource<R>.
     */
    public static <R> SingleSource<R> applySingleSchedulers(Single<R> upstream) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        Single subscribed = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleSubscribeOn(upstream, ioScheduler));
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        return io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleObserveOn(subscribed, mainScheduler));
    }

    /**
     * The same io-then-main arrangement for a Completable, which carries only completion or an
     * error.
     */
    public static io.reactivex.Completable applyCompletableSchedulers(io.reactivex.Completable upstream) {
        io.reactivex.Completable subscribed = upstream.subscribeOn(ioScheduler);
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        return io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.completable.CompletableObserveOn(subscribed, mainScheduler));
    }
}
