/*
 * Gives each presenter a view reference that is a dynamic proxy over the attached view, so calls
 * made after detach never reach the real screen. attach builds the proxy from BaseView plus every
 * BaseView, LifecycleOwner or Lifecycle subtype interface declared along the view's class chain.
 * It registers the presenter as a lifecycle observer when the proxy is a LifecycleOwner, and keeps
 * the view's event subject when the proxy is a Lifecycle. detach runs on ON_DESTROY and clears the
 * proxy's target; bindLifecycle lets a stream end when the DESTROY event arrives.
 */
package com.tormeren.dratatro.mvp.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.dratatro.common.bus.Lifecycle;
import com.dratatro.common.bus.Lifecycle.LifecycleEvent;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class BasePresenter<T extends BaseView> implements IPresenter<T> {
    @SuppressWarnings("all")
    private static final HashMap<Class<?>, Object> TYPE_DEFAULTS = new HashMap<Class<?>, Object>() {{
        put(boolean.class, false);
        put(Boolean.class, false);

        put(byte.class, (byte) 0);
        put(Byte.class, (byte) 0);

        put(char.class, (char) 0);
        put(Character.class, (char) 0);

        put(short.class, (short) 0);
        put(Short.class, (short) 0);

        put(int.class, 0);
        put(Integer.class, 0);

        put(float.class, 0F);
        put(Float.class, 0F);

        put(long.class, 0L);
        put(Long.class, 0L);

        put(double.class, 0D);
        put(Double.class, 0D);

    }};
    /**
     * Holds the proxy, not the object passed to attach, so only the collected interfaces can be
     * called through it.
     */
    public T view;
    protected boolean loading = false;
    /**
     * 代理引用
     */
    private ViewProxyHandler viewHandler;
    private io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject;

    @SuppressWarnings("all")
    @Override
    public void attach(T attachedView) {
        // A new handler is created on every attach, and detach clears only the handler from the
        // latest attach.
        viewHandler = new ViewProxyHandler(attachedView);
        ClassLoader classLoader = BaseView.class.getClassLoader();

        Set<Class<?>> interfaces = new HashSet<>();
        interfaces.add(BaseView.class);
        Class<?> baseCls = attachedView.getClass();
        // Walks superclasses up to, but not including, Activity or Object, so interfaces declared
        // on Activity or its ancestors are never collected.
        while (baseCls != null && baseCls != Activity.class && baseCls != Object.class) {
            Class<?>[] _interfaces = baseCls.getInterfaces();
            if (_interfaces != null && _interfaces.length > 0) {
                for (Class<?> anInterface : _interfaces) {
                    // Keeps only BaseView, LifecycleOwner and Lifecycle subtypes; the Set drops an
                    // interface found at more than one level.
                    if (BaseView.class.isAssignableFrom(anInterface)
                            || LifecycleOwner.class.isAssignableFrom(anInterface)
                            || Lifecycle.class.isAssignableFrom(anInterface)) {
                        interfaces.add(anInterface);
                    }
                }
            }
            baseCls = baseCls.getSuperclass();
        }
        // If the view's contract interface is not among those collected, the proxy is not a T, and
        // a subclass that uses view as its concrete contract type gets a ClassCastException.
        view = (T) Proxy.newProxyInstance(classLoader, interfaces.toArray(new Class[0]), viewHandler);
        // Registers this presenter so that the ON_DESTROY-annotated detach runs automatically;
        // getLifecycle goes through the proxy to the real view.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
        // When the view is not a Lifecycle the subject stays null, and bindLifecycle then returns
        // a pass-through.
        if (view instanceof Lifecycle) {
            lifecycleSubject = ((Lifecycle) view).subject();
        }
    }

    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY)
    @Override
    public void detach() {
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().removeObserver(this);
        }
        // Keeps the proxy in place, so callbacks from requests still in flight reach the handler
        // and return defaults; code that still holds view needs no null check.
        viewHandler.view = null;
        LogUtils.error("BasePresenter", "detach: ");
    }

    /**
     * Forwards each proxied call to the current target, or answers it from TYPE_DEFAULTS once the
     * target has been cleared.
     */
    static final class ViewProxyHandler implements InvocationHandler {

        BaseView view;

        public ViewProxyHandler(BaseView attachedView) {
            this.view = attachedView;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // After detach every call, including onError, becomes a no-op that returns the mapped
            // default or null.
            if (view == null) {
                return TYPE_DEFAULTS.get(method.getReturnType());
            }
            // A checked exception thrown by the view arrives wrapped in InvocationTargetException,
            // which the proxy surfaces to callers as an UndeclaredThrowableException.
            return method.invoke(view, args);
        }
    }

    /**
     * 绑定生命周期，在某个生命周期中止. 默认DESTROY
     */
    @SuppressWarnings("unchecked")
    protected final <U> ObservableTransformer<U, U> bindLifecycle() {
        // The stop event is always DESTROY; callers cannot choose another.
        LifecycleEvent event = LifecycleEvent.DESTROY;
        if (lifecycleSubject == null) {
            // The subject is checked when bindLifecycle is called, so a transformer built before
            // attach stays a pass-through.
            return upstream -> passThrough(upstream);
        }
        return upstream -> bindUntil(event, upstream);
    }

    private static ObservableSource passThrough(Observable upstream) {
        return upstream;
    }

    private static boolean isNotEvent(LifecycleEvent a, LifecycleEvent b) throws Exception {
        return b != a;
    }

    private ObservableSource bindUntil(LifecycleEvent event, Observable upstream) {
        // skipWhile holds back events until the first DESTROY, which then completes the stream
        // through takeUntil; because a BehaviorSubject replays its latest value, a subject already
        // at DESTROY ends the stream immediately.
        return upstream.takeUntil(lifecycleSubject.skipWhile(v -> isNotEvent(event, v)));
    }
}
