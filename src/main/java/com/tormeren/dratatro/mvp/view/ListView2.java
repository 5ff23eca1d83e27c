package com.tormeren.dratatro.mvp.view;

/**
 * 列表页面（比如RecyclerView）
 * <p>A pull-refresh list screen that any of the list presenters can serve.</p>
 */
public interface ListView2 extends PullRefreshView {
}
