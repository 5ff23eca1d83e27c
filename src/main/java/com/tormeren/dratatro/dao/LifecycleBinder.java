/*
 * Builds an RxJava ObservableTransformer tied to a host's lifecycle. For an MvpActivity or
 * BaseRxFragment host, the transformer ends the upstream when the host's lifecycleSubject emits
 * DESTROY. A host that is already a transformer is returned as is, and any other host gets a
 * pass-through.
 */
package com.tormeren.dratatro.dao;

import com.dratatro.common.bus.Lifecycle;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.tormeren.dratatro.ui.fragment.BaseRxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class LifecycleBinder {

    /**
     * 绑定生命周期
     *
     * @param host ObservableTransformer|Activity|Fragment
     */
    public static <U> ObservableTransformer<U, U> lifecycleTransformer(Object host) {
        // The cast is unchecked, so a transformer passed as host must already map U to U.
        if (host instanceof ObservableTransformer) {
            return (ObservableTransformer<U, U>) host;
        }
        if (host instanceof MvpActivity) {
            return upstream -> bindActivityLifecycle(host, upstream);
        }
        if (host instanceof BaseRxFragment) {
            return upstream -> bindFragmentLifecycle(host, upstream);
        }
        // Any other host, null included, gets a transformer that returns the upstream unchanged.
        return upstream -> identityTransformer(upstream);
    }

    private static ObservableSource bindActivityLifecycle(Object host, Observable upstream) {
        // skipWhile drops every event before the first DESTROY, so takeUntil completes the
        // upstream exactly when DESTROY arrives; earlier lifecycle events have no effect.
        return upstream.takeUntil(((MvpActivity) host).lifecycleSubject.skipWhile(event -> isActivityNotDestroyed(event)));
    }

    private static boolean isActivityNotDestroyed(Lifecycle.LifecycleEvent event) throws Exception {
        return event != Lifecycle.LifecycleEvent.DESTROY;
    }

    private static ObservableSource bindFragmentLifecycle(Object host, Observable upstream) {
        return upstream.takeUntil(((BaseRxFragment) host).lifecycleSubject.skipWhile(event -> isFragmentNotDestroyed(event)));
    }

    private static boolean isFragmentNotDestroyed(Lifecycle.LifecycleEvent event) throws Exception {
        return event != Lifecycle.LifecycleEvent.DESTROY;
    }

    private static ObservableSource identityTransformer(Observable upstream) {
        return upstream;
    }
}
