/*
 * Base fragment that republishes its lifecycle callbacks as LifecycleEvent values on a
 * BehaviorSubject, so streams can end on DESTROY through lifecycleTransformer(). It clears its Rx
 * disposables and view bindings on the way down. It also runs a two-step first-visibility
 * handshake: onActivityCreated and the first visible setUserVisibleHint each call initOnce, and
 * only the second of those calls fires onVisibleFirst. Later visibility gains, and resumes after
 * the first one while visible, call lazyLoad instead. Smaller helpers show a reused loading
 * dialog, register lifecycle observers and bus subscriptions, and reach the host activity's
 * injector.
 */
package com.tormeren.dratatro.ui.fragment;

import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.Unbinder;

import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.rx.LifecycleProvider;
import com.tormeren.dratatro.component.ViewInjector;
import com.tormeren.dratatro.ui.activity.BaseActivity;
import com.tormeren.dratatro.ui.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 基础fragment抽象出来
 */
public abstract class BaseLifecycleFragment extends BaseSupportFragment implements LifecycleProvider {

    private Unbinder unbinder;
    public boolean firstResume = true;
    /**
     * 记录第一次可见，判断Fragment初始化开关
     */
    public boolean firstVisible = true;
    public boolean firstInvisible = true;
    /**
     * 记录 initOnce 是否已经被调用过一次
     */
    public boolean viewLoaded;

    protected boolean inited = false;

    private LoadingDialog loadingDialog;

    /**
     * Holds the subscriptions made through subscribe(), keyed by their event type.
     */
    protected final LifecycleBinder.DisposableMap eventBus = new LifecycleBinder.DisposableMap();
    protected final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        inited = true;
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initOnce();
    }

    protected final void showLoading2() {
        // The dialog is created on first use and reused afterwards; hideLoading2 does nothing if
        // it was never created.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    protected final void hideLoading2() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Any previous Unbinder is released before it is replaced, so at most one binding is held;
     * onDestroy releases the last one.
     */
    protected final void bindUnbinder(Unbinder unbinder) {
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        this.unbinder = unbinder;
    }

    protected final void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    protected final <T> void subscribe(Class<T> eventType, io.reactivex.functions.Consumer<T> callback) {
        eventBus.putEntry(eventType, LifecycleBinder.subscribeUntil(this, eventType, callback));
    }

    protected final ViewInjector getActivityDelegate() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getAppComponent();
        }
        // A null activity, as when the fragment is detached, also fails the instanceof check and
        // ends up here.
        throw new ClassCastException("BaseFragment 必须在 BaseActivity中使用");
    }

    @Override
    public final void onStart() {
        lifecycleSubject.onNext(LifecycleEvent.START);
        super.onStart();
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
        super.onResume();
        // The first resume is skipped because the initial load happens elsewhere. Later resumes
        // lazy-load only when getUserVisibleHint() is true.
        if (firstResume) {
            firstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public final void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
        // clear() disposes every held disposable but leaves the container usable, so work is
        // dropped at pause only when the host is finishing; otherwise it waits for onDestroy.
        if (getActivity().isFinishing()) {
            disposables.clear();
        }
    }

    @Override
    public final void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    // lifecycle monitoring
    //------------------------------------------------------------------------------------------------

    public io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    /**
     * 用来监听 lifecycle
     */
    @Override
    public final io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycle() {
        return lifecycleSubject;
    }


    private static boolean isNotDestroy(LifecycleEvent lifecycleEvent) throws Exception {
        return lifecycleEvent != LifecycleEvent.DESTROY;
    }

    private ObservableSource bindLifecycle(Observable upstream) {
        // skipWhile drops every event before DESTROY, so takeUntil ends the upstream when DESTROY
        // arrives; since the subject replays its latest event, a stream bound after DESTROY
        // completes at once.
        return upstream.takeUntil(lifecycleSubject.skipWhile(BaseLifecycleFragment::isNotDestroy));
    }

    protected final <U> ObservableTransformer<U, U> lifecycleTransformer() {
        // The method reference adapts the raw bindLifecycle to a typed transformer, so callers can
        // pass it straight to compose().
        return (this::bindLifecycle);
    }

    // 可见状态变化时回调：第一次可见时初始化，之后每次可见时懒加载
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                initOnce();
            } else {
                lazyLoad();
            }
        } else {
            if (firstInvisible) {
                firstInvisible = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 懒加载方法 ，需要加载数据的Fragment重写该方法
    protected void lazyLoad() {
    }

    /**
     * 第一次调用只做标记，第二次调用时才回调 onVisibleFirst
     */
    private synchronized void initOnce() {
        // Example: if onActivityCreated runs first, it only sets viewLoaded and the first visible
        // setUserVisibleHint then calls onVisibleFirst; in the reverse order the visibility call
        // marks the flag and onActivityCreated fires the callback.
        if (viewLoaded) {
            onVisibleFirst();
            return;
        }
        viewLoaded = true;
    }

    protected void onVisibleFirst() {

    }


}
