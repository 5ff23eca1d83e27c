package com.tormeren.dratatro.mvp.view;

import com.tormeren.dratatro.mvp.BaseView;

/**
 * 数据页面：Presenter把请求结果交给View
 * <p>
 * Only onDataLoaded must be implemented; the other states have empty defaults, so a screen
 * overrides just the ones it shows. Errors arrive through {@link BaseView#onError(Throwable)}.
 * </p>
 */
public interface MvpView<T> extends BaseView {

    /**
     * 数据加载完成
     *
     * @param append true when the data continues the shown list (load more), false when it
     *               replaces it
     * @param data   返回数据结果
     */
    void onDataLoaded(boolean append, T data);

    /**
     * 开始加载下一页
     */
    default void onRefresh() {
    }

    /**
     * 没有更多数据
     */
    default void onNoMoreData() {
    }

    /**
     * 展示没有数据的页面
     */
    default void showEmpty() {
    }

    /**
     * 加载失败
     */
    default void onLoadFailed() {
    }
}
