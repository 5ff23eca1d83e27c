package com.dratatro.common.bus;

import com.dratatro.common.util.LogUtils;

import io.reactivex.c.e_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RxBus {

    public static final class DisposableMap extends HashMap {
        @Override
        public final Object put(Object key, Object value) {
            // Routes the generic put through the typed one, so a value already stored for a key is
            // disposed when replaced.
            return put((Class<?>) key, (io.reactivex.a.c_2) value);
        }

        @Override
        public final Object remove(Object key) {
            return removeAndDispose(key);
        }

        public final io.reactivex.a.c_2 put(Class<?> cls, io.reactivex.a.c_2 disposable) {
            // Disposes any existing subscription for this class first, so one class never has two
            // live ones.
            removeAndDispose(cls);
            return (io.reactivex.a.c_2) super.put(cls, disposable);
        }

        public final io.reactivex.a.c_2 removeAndDispose(Object key) {
            io.reactivex.a.c_2 disposable = (io.reactivex.a.c_2) super.remove(key);
            // Disposes only a non-null value that is not yet disposed.
            if (!(disposable == null || disposable.b())) {
                disposable.a();
            }
            return disposable;
        }

        @Override
        public final void clear() {
            Iterator it = entrySet().iterator();
            while (it.hasNext()) {
                io.reactivex.a.c_2 disposable = (io.reactivex.a.c_2) ((Map.Entry) it.next()).getValue();
                if (disposable != null && !disposable.b()) {
                    disposable.a();
                }
                // Disposes each entry before removing it, so clearing the map never leaves a
                // subscription running.
                it.remove();
            }
            super.clear();
        }
    }

    private final static io.reactivex.h.d_2<Object> bus;

    static {
        bus = new io.reactivex.h.c_2<>(io.reactivex.h.b_2.<Object>d());
    }

    public static <T> io.reactivex.a.c_2 subscribe(Class<T> cls, e_2<T> consumer) {
        // Errors are logged instead of thrown, so a failing consumer does not crash the caller.
        return bus.b(cls).a(Transformers::apply).a(consumer, (io.reactivex.c.e_2<Throwable>) LogUtils::printStackTrace);
    }

    // Without lifecycle events this is a plain subscription
    public static <T> io.reactivex.a.c_2 subscribe(Lifecycle lifecycle, Class<T> cls, e_2<T> consumer) {
        if (lifecycle.events() == null) {
            return subscribe(cls, consumer);
        }
        // Events pass only until the lifecycle emits DESTROY, which ends the subscription.
        return bus.b(cls).a(Transformers::apply).b(lifecycle.events().b(lifecycleEvent -> lifecycleEvent != Lifecycle.LifecycleEvent.DESTROY)).a(consumer, (io.reactivex.c.e_2<Throwable>) LogUtils::printStackTrace);
    }

    public static void post(Object obj) {
        bus.b_(obj);
    }
}
