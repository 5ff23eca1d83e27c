/*
 * Combines an attachable presenter with Pageable's loadMore and a refresh that reloads from the
 * first page; pullRefresh simply calls refresh by default.
 */
package com.tormeren.dratatro.mvp.presenter;

import com.tormeren.dratatro.mvp.IPresenter;

/**
 * 下啦刷新列表控制器
 */
public interface IPullRefreshPresenter<View> extends IPresenter<View>, Pageable {

    /**
     * 刷新，从第一页重新加载
     */
    void refresh();

    /**
     * 下拉刷新之前调用，重置页号
     */
    default void pullRefresh() {
        refresh();
    }
}
