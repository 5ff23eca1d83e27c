/*
 * Picks the transformer that bounds a loader pipeline, based on the object given at construction.
 * A source that is itself an ObservableTransformer is used as it is. An MvpActivity or
 * BaseRxFragment source ends the stream at its first DESTROY event. Anything else, including null,
 * leaves the stream unchanged, because instanceof is false for null.
 */
package com.tormeren.dratatro.repository;

import com.dratatro.common.bus.Lifecycle.LifecycleEvent;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.tormeren.dratatro.ui.fragment.BaseRxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 生命周期绑定来源
 */
public class LifecycleSource {

    /**
     * 任意来源
     */
    protected Object source;

    public LifecycleSource(Object source) {
        this.source = source;
    }

    public final <U> ObservableTransformer<U, U> lifecycle() {
        // This check comes first, so a source that is both a transformer and an activity or
        // fragment is applied as its own transformer.
        if (source instanceof ObservableTransformer) {
            //noinspection unchecked
            return (ObservableTransformer<U, U>) source;
        }

        if (source instanceof MvpActivity) {
            return n -> activityLifecycle(n);
        }
        if (source instanceof BaseRxFragment) {
            return n -> fragmentLifecycle(n);
        }

        return LifecycleSource::passthrough;
    }

    /**
     * skipWhile drops every event before the first DESTROY. That event reaches takeUntil, which
     * completes the stream and disposes the upstream, so no delivery happens after destroy.
     */
    private ObservableSource activityLifecycle(Observable n) {
        return n.takeUntil(
                ((MvpActivity) source).lifecycleSubject
                        .skipWhile(LifecycleSource::isActivityAlive)
        );
    }

    private static boolean isActivityAlive(LifecycleEvent lifecycleEvent) throws Exception {
        return lifecycleEvent != LifecycleEvent.DESTROY;
    }

    private ObservableSource fragmentLifecycle(Observable n) {
        return n.takeUntil(
                ((BaseRxFragment) source).lifecycleSubject
                        .skipWhile(LifecycleSource::isFragmentAlive)
        );
    }

    private static boolean isFragmentAlive(LifecycleEvent lifecycleEvent) throws Exception {
        return lifecycleEvent != LifecycleEvent.DESTROY;
    }

    private static ObservableSource passthrough(Observable n) {
        return n;
    }

}
