/*
 * Gives every Observer callback an empty default, so implementers override only what they need.
 * Errors that are not overridden are logged under the SimpleObserver tag.
 */
package com.dratatro.common.rx.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface SimpleObserver<T> extends Observer<T> {

    @Override
    default void onNext(T o) {

    }

    @Override
    default void onError(Throwable e) {
        Log.e("SimpleObserver", "onError: ", e);
    }

    @Override
    default void onComplete() {

    }

    @Override
    default void onSubscribe(Disposable disposable) {

    }
}
