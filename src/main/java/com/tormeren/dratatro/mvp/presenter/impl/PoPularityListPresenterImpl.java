/*
 * Pull-refresh presenter for the weekly hot list, paged from page 1 through fetchHotList.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.util.NetworkUtils;
import com.tormeren.dratatro.b.a.WeekListService;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

public class PoPularityListPresenterImpl extends BasePullRefreshPresenter<ListView2> {

	@Override
	public final void fetchPage(int page) {

		// Only the first page checks the network. Without a connection the view is shown empty and
		// no request is made, while next-page requests go out without this check.
		if (!NetworkUtils.isNetworkAvailable()) {
			view.onEmpty();
			return;
		}
		requestList(ApiClient.create(WeekListService.class).fetchHotList(page), false, page);
	}

	@Override
	public final void fetchNextPage(int page) {

		requestList(ApiClient.create(WeekListService.class).fetchHotList(page),
				true, page);
	}

	@Override
	public final int getInitialPage() {
		return 1;
	}
}
