/*
 * Hands the upstream to RxSchedulers.ioToMain, the same call that ResponseMapper.transform makes
 * for an Observable.
 */
package com.dratatro.common.rx;

import io.reactivex.Observable;

/**
 * The io-to-main switch under the name the home delegates use.
 */
public final class RxTransformers {
    public static <T> Observable<T> transform(Observable<T> upstream) {
        return RxSchedulers.ioToMain(upstream);
    }
}
