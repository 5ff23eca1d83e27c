package com.dratatro.common.rx.observer;

import android.util.Log;

import io.reactivex.a.c_2;
import io.reactivex.s;

/**
 * All callbacks have defaults, so an implementer overrides only the ones it needs; only errors are
 * logged.
 */
public interface SimpleObserver extends s {

    @Override
    default void b_(Object o) {

    }

    @Override
    default void a(Throwable e) {
        Log.e("SimpleObserver", "onError: ", e);
    }

    @Override
    default void x_() {

    }

    @Override
    default void a(c_2 disposable) {

    }
}
