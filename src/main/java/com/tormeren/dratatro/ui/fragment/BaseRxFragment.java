package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;

import butterknife.Unbinder;

import com.dratatro.common.bus.Lifecycle;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.component.ViewInjector;
import com.tormeren.dratatro.ui.activity.MvpActivity;

/**
 * Fragment that publishes its lifecycle to a subject and loads data lazily, only once both the
 * view exists and the fragment has become visible.
 */
public abstract class BaseRxFragment extends BaseSupportFragment implements Lifecycle{
    private Unbinder unbinder;
    // 是否是第一次 onResume
    public boolean firstResume = true;
    public boolean viewInitialized;
    public boolean firstVisible = true;
    public boolean visibilityPending = true;
    public io.reactivex.h.a_2<LifecycleEvent> lifecycleSubject;
    protected boolean created;
    protected final io.reactivex.a.b_2 disposables = new io.reactivex.a.b_2();
    protected final RxBus.DisposableMap rxBus = new RxBus.DisposableMap();

    public BaseRxFragment() {
        this.created = false;
        this.lifecycleSubject = io.reactivex.h.a_2.d();
    }

    public void a(Bundle savedInstanceState) {
        // CREATE is emitted before the superclass call, while the other events are emitted as
        // their callbacks begin.
        this.lifecycleSubject.b_(LifecycleEvent.CREATE);
        super.a(savedInstanceState);
        this.created = true;
    }

    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // tryLazyLoad is called here and when the fragment first becomes visible. The second of
        // those two calls is the one that performs the load.
        this.tryLazyLoad();
    }

    protected final void setUnbinder(Unbinder newUnbinder) {
        if (this.unbinder != null) {
            this.unbinder.a();
        }

        this.unbinder = newUnbinder;
    }

    protected final void observeLifecycle( final android.arch.lifecycle.d_2 observer) {
        this.a().a(observer);
    }

    protected final <T> void subscribeEvent(final Class<T> eventClass, final io.reactivex.c.e_2<T> consumer) {
        rxBus.put2(eventClass, RxBus.subscribe(this, eventClass, consumer));
    }

    protected final ViewInjector getActivityComponent() {
        android.support.v4.app.i activity = this.j();
        if (activity instanceof MvpActivity) {
            return ((MvpActivity) activity).getAppComponent();
        } else {
            throw new ClassCastException("BaseFragment 必须在 BaseActivity中使用");
        }
    }
    public final void d() {
        this.lifecycleSubject.b_(LifecycleEvent.START);
        super.d();
    }

    public void o() {
        this.lifecycleSubject.b_(LifecycleEvent.RESUME);
        super.o();
        // 首次 resume 时跳过，之后可见时回调
        if (firstResume) {
            firstResume = false;
            return;
        }
        if (this.V) {
            onResumeVisible();
        }

    }

    public final void p() {
        this.lifecycleSubject.b_(LifecycleEvent.PAUSE);
        super.p();
        // Subscriptions are dropped early when the activity is finishing, rather than waiting for
        // destroy.
        if (this.j().isFinishing()) {
            this.disposables.c();
        }
    }

    public final void t_() {
        this.lifecycleSubject.b_(LifecycleEvent.STOP);
        super.t_();
    }

    public void q() {
        this.lifecycleSubject.b_(LifecycleEvent.DESTROY);
        super.q();
        this.disposables.c();
        if (this.unbinder != null) {
            this.unbinder.a();
        }

    }

    @Override
    public final io.reactivex.h.a_2<LifecycleEvent> getLifecycleSubject() {
        return this.lifecycleSubject;
    }

    private static boolean isNotDestroy(LifecycleEvent event) throws Exception {
        return event != LifecycleEvent.DESTROY;
    }

    private io.reactivex.q takeUntilDestroy(final io.reactivex.n upstream) {
        // The stream keeps emitting until a DESTROY event arrives, at which point it completes.
        return upstream.b(this.lifecycleSubject.b(event -> isNotDestroy(event)));
    }

    protected final <U> io.reactivex.r<U, U> bindLifecycle() {
        return upstream -> takeUntilDestroy(upstream);
    }

    public final void d(boolean isVisibleToUser) {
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

        super.d(isVisibleToUser);
    }

    /**
     * The first call only marks readiness and the second call loads. Later calls load again. The
     * method is synchronized so the two paths cannot both see the flag as unset.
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
