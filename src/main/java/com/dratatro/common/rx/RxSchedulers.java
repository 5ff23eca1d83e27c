package com.dratatro.common.rx;

import io.reactivex.n;
import io.reactivex.t;
import io.reactivex.u;
import io.reactivex.w;

public final class RxSchedulers {

    private static final t ioScheduler = io.reactivex.g.a_2.b();

    private static final t mainScheduler = io.reactivex.android.b.a_2.a();

    /**
     * Upstream work runs on the io scheduler and results are delivered on the Android main thread.
     */
    public static <T> n<T> ioToMain(n<T> observable) {
        return observable
                .b(ioScheduler)
                .a(mainScheduler);
    }

    /**
     * Both the work and the delivery stay off the main thread.
     */
    public static <T> n<T> ioToIo(n<T> observable) {
        return observable
                .b(ioScheduler)
                .a(ioScheduler);
    }

    /**
     * This does the same io-to-main switch for the single-value type, built from the library's
     * internal operators with their null checks.
     */
    public static <R> w<R> applySingleSchedulers(u<R> upstream) {
        io.reactivex.d.b.b_2.a(ioScheduler, "scheduler is null");
        u subscribed = io.reactivex.f.a_2.a(new io.reactivex.d.e.d.c_2(upstream, ioScheduler));
        io.reactivex.d.b.b_2.a(mainScheduler, "scheduler is null");
        return io.reactivex.f.a_2.a(new io.reactivex.d.e.d.b_2(subscribed, mainScheduler));
    }

    /**
     * For completables, work runs on io and completion is signalled on the main scheduler.
     */
    public static io.reactivex.b_2 applyCompletableSchedulers(io.reactivex.b_2 upstream) {
        io.reactivex.b_2 subscribed = upstream.a(ioScheduler);
        io.reactivex.d.b.b_2.a(mainScheduler, "scheduler is null");
        return io.reactivex.f.a_2.a(new io.reactivex.d.e.a.c_2(subscribed, mainScheduler));
    }
}
