package com.tormeren.dratatro.mvp.presenter;

/**
 * 加载下一页的能力
 */
public interface Pageable {
    /**
     * 上拉加载更多时
     */
    void loadMore();

}
