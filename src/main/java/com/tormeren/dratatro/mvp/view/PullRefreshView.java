package com.tormeren.dratatro.mvp.view;

import com.dratatro.common.model.ListItem;

import java.util.List;

/**
 * 下拉刷新列表页面
 * <p>The data of a pull-refresh screen is a page of list items, appended on load more.</p>
 */
public interface PullRefreshView extends MvpView<List<? extends ListItem>> {
}
