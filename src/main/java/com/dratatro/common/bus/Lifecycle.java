/*
 * Exposes a screen's lifecycle as a BehaviorSubject, which replays the latest event to each new
 * subscriber, so code that subscribes late still learns the current state.
 */
package com.dratatro.common.bus;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A screen that publishes its lifecycle as a stream of events, so subscriptions can end when it
 * is destroyed.
 */
public interface Lifecycle {
    BehaviorSubject<LifecycleEvent> getLifecycleSubject();

    /**
     * The same subject, under the name the presenters use.
     */
    default BehaviorSubject<LifecycleEvent> subject() {
        return getLifecycleSubject();
    }

    enum LifecycleEvent {
        CREATE, START, RESTART, RESUME, PAUSE, STOP, DESTROY
    }
}
