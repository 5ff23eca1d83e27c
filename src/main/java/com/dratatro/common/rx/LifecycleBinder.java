/*
 * Provides an app-wide event bus. dispatchEvent pushes any object into one shared serialized
 * PublishSubject. Subscribers filter that stream by class, receive items on the Android main
 * thread and send errors to LogUtils.printStackTrace. subscribeUntil also ends the subscription
 * when the provider's lifecycle emits DESTROY. DisposableMap keeps at most one Disposable per
 * event class and disposes whatever it replaces, removes or clears.
 */
package com.dratatro.common.rx;

import com.dratatro.common.util.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LifecycleBinder {

    /**
     * 简单bus
     */
    private static final io.reactivex.subjects.Subject<Object> lifecycleSubject =
            io.reactivex.subjects.PublishSubject.create().toSerialized();

    /**
     * 订阅指定类型的事件，在主线程回调
     *
     * @param clazz  订阅类型
     * @param action 订阅
     * @return Disposable
     */
    public static <T> Disposable subscribe(Class<T> clazz, Consumer<T> action) {
        // ofType passes only events that are instances of clazz, subclasses included. The subject
        // only ever receives onNext, so this subscription lasts until the caller disposes the
        // returned Disposable.
        return lifecycleSubject.ofType(clazz)
                .compose(RxSchedulers::ioToMain)
                .subscribe(action, LogUtils::printStackTrace);
    }

    /**
     * 跟Activity/Fragment的生命周期绑定，销毁时自动取消订阅，防止内存泄露
     *
     * @param clazz  订阅类型
     * @param action 订阅
     * @return Disposable
     */
    public static <T> Disposable subscribeUntil(LifecycleProvider provider, Class<T> clazz, Consumer<T> action) {
        // With no lifecycle subject, this falls back to the unbound subscription, which stays
        // alive until it is disposed by hand.
        if (provider.lifecycle() == null) {
            return subscribe(clazz, action);
        }

        // The lifecycle is a BehaviorSubject, so its latest event is replayed on subscription.
        // skipWhile drops every event before the first DESTROY, and that DESTROY makes takeUntil
        // complete the stream and drop the subscription. If the provider is already destroyed, the
        // replayed DESTROY ends it at once.
        return lifecycleSubject.ofType(clazz)
                .compose(RxSchedulers::ioToMain)
                .takeUntil(provider.lifecycle()
                        .skipWhile(LifecycleBinder::isNotDestroy))
                .subscribe(action, LogUtils::printStackTrace);
    }

    private static boolean isNotDestroy(LifecycleProvider.LifecycleEvent lifecycleEvent) throws Exception {
        return lifecycleEvent != LifecycleProvider.LifecycleEvent.DESTROY;
    }

    /**
     * 发送一个事件
     *
     * @param event object
     */

    public static void dispatchEvent(Object event) {
        // Serialization lets any thread call this. Only subscribers present at that moment receive
        // the event, since a PublishSubject keeps no history.
        lifecycleSubject.onNext(event);
    }

    /**
     * 能够自动进行销毁的不重复的disposable容器,以订阅的clazz为key，disposable为值，确保订阅数量是可控的
     */
    public static final class DisposableMap extends HashMap<Class<?>, Disposable> {

        @Override
        public final Disposable put(Class<?> key, Disposable value) {
            return putEntry(key, value);
        }

        @Override
        public final Disposable remove(Object key) {
            return removeEntry(key);
        }

        /**
         * Removing first disposes any Disposable already stored for the class. The key has just
         * been cleared, so super.put returns null here.
         */
        public final Disposable putEntry(Class<?> key, Disposable value) {
            removeEntry(key);
            return super.put(key, value);
        }

        /**
         * Calls super.remove so the overridden remove is not re-entered. A stored null or an
         * already disposed value is returned without a dispose call.
         */
        public final Disposable removeEntry(Object key) {
            Disposable disposable = super.remove(key);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            return disposable;
        }

        @Override
        public final void clear() {
            // Each entry is disposed and then removed through the iterator, the only removal
            // allowed during iteration. super.clear then finds the map empty.
            Iterator<Map.Entry<Class<?>, Disposable>> it = entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<Class<?>, Disposable> entry = it.next();

                Disposable disposable = entry.getValue();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                it.remove();
            }

            super.clear();
        }
    }
}
