/*
 * Exposes a lifecycle event stream that LifecycleBinder watches for DESTROY.
 */
package com.dratatro.common.rx;

public interface LifecycleProvider {
    io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycle();

    enum LifecycleEvent {
        CREATE, START, RESTART, RESUME, PAUSE, STOP, DESTROY
    }

}
