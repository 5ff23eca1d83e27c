/*
 * Publishes each lifecycle callback as a LifecycleEvent on a BehaviorSubject and ties Rx streams
 * and bus subscriptions to it. Disposables are cleared in onDestroy, and also in onPause when the
 * activity is finishing. Lazy loading needs two calls to tryLazyLoad, one from onActivityCreated
 * and one from the first visible hint. The first call only sets viewInitialized, and the second
 * runs onLazyLoad, which calls loadData. Later visible hints, and resumes after the first one
 * while the fragment is visible, go to onResumeVisible.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;

import butterknife.Unbinder;

import com.dratatro.common.bus.Lifecycle;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.component.ViewInjector;
import com.tormeren.dratatro.ui.activity.MvpActivity;

public abstract class BaseRxFragment extends BaseSupportFragment implements Lifecycle{
    /**
     * Kept so that setting a new unbinder releases the previous binding, and so onDestroy can
     * release the last one.
     */
    private Unbinder unbinder;
    // 是否是第一次 onResume
    public boolean firstResume = true;
    /**
     * Set by the first tryLazyLoad call; only a later call actually loads.
     */
    public boolean viewInitialized;
    public boolean firstVisible = true;
    public boolean visibilityPending = true;
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, which takeUntilDestroy
     * relies on.
     */
    public io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject;
    protected boolean created;
    protected final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    protected final RxBus.DisposableMap rxBus = new RxBus.DisposableMap();

    public BaseRxFragment() {
        this.created = false;
        this.lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    }

    public void onCreate(Bundle savedInstanceState) {
        // CREATE is emitted before super.onCreate, so subscribers see it before any subclass code
        // in onCreate runs.
        this.lifecycleSubject.onNext(LifecycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        this.created = true;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.tryLazyLoad();
    }

    protected final void setUnbinder(Unbinder newUnbinder) {
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

        this.unbinder = newUnbinder;
    }

    protected final void observeLifecycle( final android.arch.lifecycle.LifecycleObserver observer) {
        this.getLifecycle().addObserver(observer);
    }

    protected final <T> void subscribeEvent(final Class<T> eventClass, final io.reactivex.functions.Consumer<T> consumer) {
        // The disposable is stored in rxBus under the event class.
        rxBus.put(eventClass, RxBus.subscribe(this, eventClass, consumer));
    }

    protected final ViewInjector getActivityComponent() {
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        // Any host other than MvpActivity throws a ClassCastException, so subclasses that inject
        // must live in one.
        if (activity instanceof MvpActivity) {
            return ((MvpActivity) activity).getAppComponent();
        } else {
            throw new ClassCastException("BaseFragment 必须在 BaseActivity中使用");
        }
    }
    public final void onStart() {
        this.lifecycleSubject.onNext(LifecycleEvent.START);
        super.onStart();
    }

    public void onResume() {
        this.lifecycleSubject.onNext(LifecycleEvent.RESUME);
        super.onResume();
        // 首次 resume 时跳过，之后可见时回调
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Resumes after the first one notify the subclass only when the visibility hint is true.
        if (this.getUserVisibleHint()) {
            onResumeVisible();
        }

    }

    public final void onPause() {
        this.lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
        // A finishing activity drops subscriptions early; otherwise they are kept until onDestroy.
        if (this.getActivity().isFinishing()) {
            this.disposables.clear();
        }
    }

    public final void onStop() {
        this.lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    public void onDestroy() {
        this.lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
        this.disposables.clear();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

    }

    @Override
    public final io.reactivex.subjects.BehaviorSubject<LifecycleEvent> getLifecycleSubject() {
        return this.lifecycleSubject;
    }

    private static boolean isNotDestroy(LifecycleEvent event) throws Exception {
        return event != LifecycleEvent.DESTROY;
    }

    private io.reactivex.ObservableSource takeUntilDestroy(final io.reactivex.Observable upstream) {
        // skipWhile holds back every event until the first DESTROY, which ends the upstream.
        // Because the subject replays its last value, a stream bound after DESTROY completes at
        // once.
        return upstream.takeUntil(this.lifecycleSubject.skipWhile(event -> isNotDestroy(event)));
    }

    /**
     * Meant for compose(bindLifecycle()), so the stream stops when the fragment is destroyed.
     */
    protected final <U> io.reactivex.ObservableTransformer<U, U> bindLifecycle() {
        return upstream -> takeUntilDestroy(upstream);
    }

    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // The first true hint counts toward lazy loading; later true hints call onResumeVisible.
        if (isVisibleToUser) {
            //显示时加载数据
            if (this.firstVisible) {
                this.firstVisible = false;
                tryLazyLoad();
            } else {
                onResumeVisible();
            }
        } else if (this.visibilityPending) {
            this.visibilityPending = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Whichever of the two calls comes second loads. For example, if setUserVisibleHint(true)
     * arrives before onActivityCreated, the hint only sets the flag and onActivityCreated loads. A
     * fragment never hinted visible only sets the flag.
     */
    private synchronized void tryLazyLoad() {
        if (this.viewInitialized) {
            this.onLazyLoad();
        } else {
            this.viewInitialized = true;
        }

    }

    protected void onLazyLoad() {
        this.loadData();
    }

    protected void onResumeVisible() {
    }

    protected void loadData() {
    }
}
