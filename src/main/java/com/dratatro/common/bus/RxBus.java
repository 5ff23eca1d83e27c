/*
 * Event bus for the whole process: post pushes any object into one serialized PublishSubject, and
 * subscribe filters by class, runs each stream through ResponseMapper::apply, and delivers to the
 * consumer while logging errors. The lifecycle overload ends its subscription at the first DESTROY
 * event. DisposableMap keeps one subscription per class and disposes one when it is replaced,
 * removed or cleared.
 */
package com.dratatro.common.bus;

import com.dratatro.common.util.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RxBus {

    public static final class DisposableMap extends HashMap {
        @Override
        public final Object put(Object key, Object value) {
            // Sends Map-interface puts through the typed put so replaced values are disposed too;
            // a key that is not a Class, or a value that is not a Disposable, throws
            // ClassCastException.
            return put((Class<?>) key, (io.reactivex.disposables.Disposable) value);
        }

        @Override
        public final Object remove(Object key) {
            return removeAndDispose(key);
        }

        public final io.reactivex.disposables.Disposable put(Class<?> cls, io.reactivex.disposables.Disposable disposable) {
            // The previous subscription for this class is disposed first, so one class holds at
            // most one live subscription.
            removeAndDispose(cls);
            return (io.reactivex.disposables.Disposable) super.put(cls, disposable);
        }

        public final io.reactivex.disposables.Disposable removeAndDispose(Object key) {
            io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) super.remove(key);
            // Returns null for an absent key; an already disposed value is not disposed again.
            if (!(disposable == null || disposable.isDisposed())) {
                disposable.dispose();
            }
            return disposable;
        }

        @Override
        public final void clear() {
            Iterator it = entrySet().iterator();
            while (it.hasNext()) {
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) ((Map.Entry) it.next()).getValue();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // The iterator's remove bypasses the overridden remove, so each value is disposed
                // only once.
                it.remove();
            }
            super.clear();
        }
    }

    private final static io.reactivex.subjects.Subject<Object> bus;

    static {
        // Serialization lets several threads call onNext while subscribers still get one event at
        // a time. A PublishSubject keeps no history: late subscribers miss earlier posts.
        bus = io.reactivex.subjects.PublishSubject.<Object>create().toSerialized();
    }

    public static <T> io.reactivex.disposables.Disposable subscribe(Class<T> cls, Consumer<T> consumer) {
        return bus.ofType(cls).compose(ResponseMapper::apply).subscribe(consumer, (io.reactivex.functions.Consumer<Throwable>) LogUtils::printStackTrace);
    }

    // Without lifecycle events this is a plain subscription
    public static <T> io.reactivex.disposables.Disposable subscribe(Lifecycle lifecycle, Class<T> cls, Consumer<T> consumer) {
        if (lifecycle.getLifecycleSubject() == null) {
            return subscribe(cls, consumer);
        }
        // skipWhile holds back CREATE, PAUSE and other events, so takeUntil fires only when
        // DESTROY arrives and then ends the subscription.
        return bus.ofType(cls).compose(ResponseMapper::apply).takeUntil(lifecycle.getLifecycleSubject().skipWhile(lifecycleEvent -> lifecycleEvent != Lifecycle.LifecycleEvent.DESTROY)).subscribe(consumer, (io.reactivex.functions.Consumer<Throwable>) LogUtils::printStackTrace);
    }

    public static void post(Object obj) {
        // Only subscribers present at this call receive obj.
        bus.onNext(obj);
    }
}
