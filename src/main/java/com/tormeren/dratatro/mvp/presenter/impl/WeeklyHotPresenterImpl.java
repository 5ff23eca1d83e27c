/*
 * Pages through the weekly hot list. fetchPage and fetchNextPage both call the inherited
 * requestList with the page number, passing loadMore false for a first load and true for a next
 * page.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.util.NetworkUtils;
import com.tormeren.dratatro.b.a.WeekListService;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.net.interceptor.ApiClient;

public class WeeklyHotPresenterImpl extends BasePullRefreshPresenter<ListView2> {

    @Override
    public final int getInitialPage() {
        return 1;
    }

    @Override
    public final void fetchPage(int page) {
        // Only the first-page load checks connectivity: when offline it shows the empty view and
        // sends nothing, while next-page requests go out unchecked.
        if (!NetworkUtils.isConnected()) {
            view.onEmpty();
            return;
        }
        requestList(ApiClient.create(WeekListService.class).fetchWeekList(page), false, page);
    }

    @Override
    public final void fetchNextPage(int page) {
        requestList(ApiClient.create(WeekListService.class).fetchWeekList(page), true, page);
    }
}
