/*
 * A common activity base that reports each lifecycle step to a BehaviorSubject, listens to the
 * shared audio player, and registers with the event bus on create and unregisters on destroy.
 * setContentView can wrap the layout in a LayoutWrapper, binds views, and looks up an optional
 * floating loading view. Player callbacks show that view and start its animation while audio
 * plays, and hide it when playback pauses or stops. Bus subscriptions are kept by event class and
 * cleared when the activity finishes.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.message.PushAgent;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.component.ViewInjector;
import com.tormeren.dratatro.helper.EventBusHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.ui.widget.LayoutWrapper;
import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;
import com.dratatro.common.bus.Lifecycle;
import com.dratatro.common.bus.RxBus;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.PlayerListener;
import com.dratatro.umeng.analytics.AnalyticsFacade;

public abstract class MvpActivity extends SkinActivity implements Lifecycle, PlayerListener {

  /**
   * Holds one subscription per event class. It is cleared in onPause when finishing and again in
   * onDestroy.
   */
  private RxBus.DisposableMap disposables = new RxBus.DisposableMap();

  /**
   * A BehaviorSubject replays the latest event to new subscribers. CREATE, PAUSE and DESTROY are
   * emitted before the super call, and START, RESUME, RESTART and STOP after it.
   */
  public io.reactivex.subjects.BehaviorSubject<Lifecycle.LifecycleEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
  /**
   * When true, setContentView(int) wraps the layout. Only that path sets contentWrapper, which
   * setLoadingVisible needs.
   */
  boolean useWrapper = true;
  LayoutWrapper contentWrapper;
  private Unbinder unbinder;
  private LoadingView loadingView;

  @Override public void onCreate(Bundle savedInstanceState) {
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.CREATE);
    // The orientation is requested before super.onCreate. Subclasses can override this to keep
    // rotation free.
    lockPortrait();
    super.onCreate(savedInstanceState);
    // Registers this activity as a PlayerListener. onDestroy removes it, so the shared player
    // holds no reference after destruction.
    AudioPlayService2.AudioPlayServiceHolder.getInstance().addListener(this);
    PushAgent.getInstance(this).onAppStart();
    EventBusHelper.getInstance().register(this);
  }

  protected void lockPortrait() {
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override public void setContentView(int layoutResID) {
    if (useWrapper) {
      contentWrapper = new LayoutWrapper(this, layoutResID);
      super.setContentView(contentWrapper.contentView);
    } else {
      super.setContentView(layoutResID);
    }
    // May be null if the layout has no floatView. Every later use checks for this.
    loadingView = findViewById(R.id.floatView);
    // Views are bound only after the wrapped or plain layout is set, so all bound views exist.
    unbinder = ButterKnife.bind(this);
    if (loadingView != null) {
      loadingView.setOnClickListener(this::onLoadingClick);
      loadingView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View v) {
          // When the view is attached, its visibility is matched to the current player state,
          // because playback may have started before this screen existed.
          setLoadingVisible(AudioPlayService2.AudioPlayServiceHolder.getInstance().isPlaying()
              || AudioPlayService2.AudioPlayServiceHolder.getInstance().isPrepared());
        }

        @Override public void onViewDetachedFromWindow(View v) {

        }
      });
    }
  }

  private void onLoadingClick(View view) {
    Navigator.openMp3Player(this);
    AnalyticsFacade.trackBbtPlayEntrance(this);
  }

  /**
   * This path skips the wrapper and the loading view lookup, so setLoadingVisible does nothing
   * here.
   */
  @Override public void setContentView(View view) {
    super.setContentView(view);
    unbinder = ButterKnife.bind(this);
  }

  protected final void addLifecycleObserver(android.arch.lifecycle.LifecycleObserver observer) {
    getLifecycle()
        .addObserver(observer);
  }

  public final ViewInjector getAppComponent() {
    return ((MyApplication) getApplication()).appComponent;
  }

  protected final <T> void subscribeEvent(Class<T> eventClass, io.reactivex.functions.Consumer<T> onNext) {
    // Events are keyed by class, so disposeEvent(eventClass) can drop that subscription alone.
    disposables.put(eventClass, RxBus.subscribe(this, eventClass, onNext));
  }

  protected final <T> void disposeEvent(Class<T> eventClass) {
    disposables.remove(eventClass);
  }

  @Override public void onPause() {
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.PAUSE);
    super.onPause();
    // Subscriptions are released early when finishing, so no events reach a screen that is going
    // away.
    if (isFinishing()) {
      disposables.clear();
    }
  }

  @Override public void onDestroy() {
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.DESTROY);
    AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(this);
    EventBusHelper.getInstance().unregister(this);
    super.onDestroy();
    disposables.clear();
    // unbinder stays null if setContentView was never called.
    if (unbinder != null) unbinder.unbind();
  }

  @Override public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.RESUME);
  }

  @Override public void onRestart() {
    super.onRestart();
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.RESTART);
  }

  @Override public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.START);
  }

  @Override public void onStop() {
    super.onStop();
    lifecycleSubject.onNext(Lifecycle.LifecycleEvent.STOP);
  }

  @Override public final io.reactivex.subjects.BehaviorSubject<Lifecycle.LifecycleEvent> getLifecycleSubject() {
    return lifecycleSubject;
  }

  protected final boolean hasPermission(String permission) {
    // A result of 0 equals PackageManager.PERMISSION_GRANTED.
    return android.support.v4.app.ActivityCompat.checkSelfPermission(this, permission) == 0;
  }

  @Override public void onPause2() {
    setLoadingVisible(false);
  }

  @Override public void onStop2() {
    setLoadingVisible(false);
  }

  @Override public final void onStart2(int position) {
    setLoadingVisible(true);
  }

  private void setLoadingVisible(boolean visible) {
    // Both the view and the wrapper must exist. Without a floatView, or with no wrapped layout,
    // nothing changes.
    if (loadingView == null || contentWrapper == null) return;
    if (visible) {
      loadingView.setVisibility(View.VISIBLE);
      // Showing the loading view also hides the wrapped content. Hiding the view does not bring
      // the content back.
      contentWrapper.contentView.hideContent();
      loadingView.startAnimation();
    } else {
      loadingView.stopAnimation();
      loadingView.setVisibility(View.GONE);
    }
  }
}
