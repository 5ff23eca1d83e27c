package com.dratatro.common.rx;

import com.dratatro.common.util2.LogUtils;

import io.reactivex.a.c_2;
import io.reactivex.c.e_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LifecycleBinder {

    /**
     * 简单bus
     */
    private static final io.reactivex.h.d_2<Object> lifecycleSubject =
            new io.reactivex.h.c_2<>(io.reactivex.h.b_2.c());

    /**
     * 订阅指定类型的事件，在主线程回调
     *
     * @param clazz  订阅类型
     * @param action 订阅
     * @return Disposable
     */
    public static <T> c_2 subscribe(Class<T> clazz, e_2<T> action) {
        // Events are filtered by type, so a subscriber only receives events that are instances of
        // clazz, and errors go to LogUtils.printStackTrace instead of reaching the caller.
        return lifecycleSubject.b(clazz)
                .a(RxSchedulers::ioToMain)
                .a(action, LogUtils::printStackTrace);
    }

    /**
     * 跟Activity/Fragment的生命周期绑定，销毁时自动取消订阅，防止内存泄露
     *
     * @param clazz  订阅类型
     * @param action 订阅
     * @return Disposable
     */
    public static <T> c_2 subscribeUntil(LifecycleProvider provider, Class<T> clazz, e_2<T> action) {
        // A provider with no lifecycle stream gets a plain subscription that is never cut off by
        // the lifecycle.
        if (provider.lifecycle() == null) {
            return subscribe(clazz, action);
        }

        // The subscription lasts while lifecycle events are not DESTROY, so the first DESTROY
        // event ends it.
        return lifecycleSubject.b(clazz)
                .a(RxSchedulers::ioToMain)
                .b(provider.lifecycle()
                        .b(LifecycleBinder::isNotDestroy))
                .a(action, LogUtils::printStackTrace);
    }

    /**
     * This is true for every event except DESTROY, so CREATE through STOP keep the subscription
     * alive.
     */
    private static boolean isNotDestroy(LifecycleProvider.LifecycleEvent lifecycleEvent) throws Exception {
        return lifecycleEvent != LifecycleProvider.LifecycleEvent.DESTROY;
    }

    /**
     * 发送一个事件
     *
     * @param event object
     */

    public static void dispatchEvent(Object event) {
        // Every current subscriber whose type matches sees the event, and each is called back
        // through ioToMain.
        lifecycleSubject.b_(event);
    }

    /**
     * 能够自动进行销毁的不重复的disposable容器,以订阅的clazz为key，disposable为值，确保订阅数量是可控的
     */
    public static final class DisposableMap extends HashMap<Class<?>, c_2> {

        /**
         * Routing put through putEntry means a second subscription for the same class replaces the
         * first instead of leaving it running beside it.
         */
        @Override
        public final c_2 put(Class<?> key, c_2 value) {
            return putEntry(key, value);
        }

        @Override
        public final c_2 remove(Object key) {
            return removeEntry(key);
        }

        /**
         * The old entry is removed first so that its value is released through removeEntry before
         * the new value is stored.
         */
        public final c_2 putEntry(Class<?> key, c_2 value) {
            removeEntry(key);
            return super.put(key, value);
        }

        public final c_2 removeEntry(Object key) {
            c_2 disposable = super.remove(key);
            // A null value or one already in that state is skipped, so removing a key twice is
            // harmless.
            if (disposable != null && !disposable.b()) {
                disposable.a();
            }
            return disposable;
        }

        @Override
        public final void clear() {
            // Each value is released one at a time before its entry is removed, so clearing never
            // drops a value without releasing it.
            Iterator<Map.Entry<Class<?>, c_2>> it = entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<Class<?>, c_2> entry = it.next();

                c_2 disposable = entry.getValue();
                if (disposable != null && !disposable.b()) {
                    disposable.a();
                }

                it.remove();
            }

            // The map is already empty by this point, and this call keeps the superclass's own
            // state consistent.
            super.clear();
        }
    }
}
