/*
 * Loads one broadcast group and shows its items, followed by the group itself, as one list.
 * fetchPage is guarded by the refreshing flag and calls BroadcastService.fetchBroadcast. On a
 * successful response with data, it rebuilds the shared items list and passes it to the view. A
 * success without data only calls onNoMoreData and leaves items untouched. A failed response
 * reports a new ErrorResponse. fetchNextPage does nothing, so there is never more than one page.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BroadcastGroup;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.CatBroadcastContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.BroadcastService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class CatBroadcastPresenterImpl extends BasePullRefreshPresenter<CatBroadcastContract.CatBroadcastView> implements
        CatBroadcastContract.CatBroadcastPresenter {

    /**
     * This same list object is handed to the view, not a copy, and each refresh clears and refills
     * it in place.
     */
    protected List<ListItem> items = new ArrayList();

    /**
     * Load-more does nothing here. All content arrives through fetchPage.
     */
    @Override
    public final void fetchNextPage(int pageIndex) {
    }

    @Override
    public final void fetchPage(int pageIndex) {
        // A call made while a request is still running is dropped.
        if (!this.refreshing) {
            ApiClient.create(BroadcastService.class).fetchBroadcast()
                    .compose(ResponseMapper::transform)
                    .compose(this.bindLifecycle())
                    .subscribe(new Observer() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The flag is cleared on failure, because onComplete does not follow
                            // onError.
                            CatBroadcastPresenterImpl.this.refreshing = false;
                            ((CatBroadcastContract.CatBroadcastView) CatBroadcastPresenterImpl.this.view).onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ApiResponse response = (ApiResponse) o;
                            if (ResponseChecker.isSuccess(response)) {
                                if (ResponseChecker.hasData(response)) {
                                    // The list is cleared first so that a refresh replaces the
                                    // contents instead of adding to them. Example: a group with 3
                                    // items produces a list of 4 entries, the 3 items followed by
                                    // the group object.
                                    CatBroadcastPresenterImpl.this.items.clear();
                                    CatBroadcastPresenterImpl.this.items.addAll(((BroadcastGroup) response.result).items);
                                    // The group itself is appended after its items.
                                    ((List) CatBroadcastPresenterImpl.this.items).add(response.result);
                                    ((CatBroadcastContract.CatBroadcastView) CatBroadcastPresenterImpl.this.view)
                                            .onDataLoaded(false, CatBroadcastPresenterImpl.this.items);
                                    ((CatBroadcastContract.CatBroadcastView) CatBroadcastPresenterImpl.this.view).onNoMoreData();
                                } else {
                                    ((CatBroadcastContract.CatBroadcastView) CatBroadcastPresenterImpl.this.view)
                                            .onNoMoreData();
                                }
                            } else {
                                ((CatBroadcastContract.CatBroadcastView) CatBroadcastPresenterImpl.this.view)
                                        .onError(new ErrorResponse());
                            }
                        }

                        @Override
                        public void onComplete() {
                            // A normal finish lets the next fetchPage call start a request.
                            CatBroadcastPresenterImpl.this.refreshing = false;
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Set during subscribe, before any response arrives, so an overlapping
                            // fetchPage sees it.
                            CatBroadcastPresenterImpl.this.refreshing = true;
                        }
                    });
        }
    }
}
