package com.tormeren.dratatro.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 所有Presenter的基接口.
 * <p>
 * Notes:
 * <ul>
 * <li>使用{@link IPresenter#attach(Object)}绑定View</li><br>
 * <li>使用{@link IPresenter#loadData()}调用P层</li><br>
 * <li>使用{@link IPresenter#detach()}解除V层与P层绑定</li>
 * </ul>
 * </p>
 */

public interface IPresenter<T> extends LifecycleObserver {

    /**
     * 初始化
     */
    default void loadData() {

    }

    /**
     * 绑定View
     *
     * @param view 绑定的视图
     */
    void attach(T view);

    /**
     * 同{@link #attach(Object)}
     */
    default void attachView(T view) {
        attach(view);
    }

    /**
     * 解绑View
     * <p>在生命周期进入ON_DESTROY时调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void detach();

}
