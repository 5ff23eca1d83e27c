/*
 * Pull-refresh presenter that loads broadcast activities into a list view. fetchPage and
 * fetchNextPage both call requestBroadcasts, which leaves the page index out of the request and
 * fetches the whole activity list in one call. The inherited refreshing flag stops requests from
 * overlapping: onSubscribe sets it, and onComplete or onError clears it. A successful response
 * with data records the page and shows the result. A successful empty response shows an empty
 * list. Both of these paths then call onNoMoreData. A failed response reports a new ErrorResponse
 * instead.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.BroadcastListContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.BroadcastService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class BroadcastListPresenterImpl extends BasePullRefreshPresenter<BroadcastListContract.BroadcastView> implements
        BroadcastListContract.BroadcastListPresenter {

    @Override
    public final void fetchNextPage(int pageIndex) {
        this.requestBroadcasts(pageIndex);
    }

    @Override
    public final void fetchPage(int pageIndex) {
        this.requestBroadcasts(pageIndex);
    }

    @Override
    public final int getInitialPage() {
        // Paging starts at 1. requestBroadcasts writes the requested index into page only after a
        // response that has data.
        return 1;
    }

    private void requestBroadcasts(final int pageIndex) {
        // A call made while a request is still running is dropped, not queued.
        if (!this.refreshing) {
            ApiClient.create(BroadcastService.class).fetchYizhiActivities()
                    .compose(ResponseMapper::transform)
                    .compose(this.bindLifecycle())
                    .subscribe(new Observer() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The flag is cleared here as well, because under RxJava's contract
                            // onComplete is not called after onError.
                            BroadcastListPresenterImpl.this.refreshing = false;
                            ((BroadcastListContract.BroadcastView) BroadcastListPresenterImpl.this.view).onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ApiResponse response = (ApiResponse) o;
                            // isSuccess is checked before hasData. A success without data still
                            // calls onDataLoaded, with an empty list, and then onNoMoreData.
                            if (ResponseChecker.isSuccess(response)) {
                                List dest = new ArrayList();
                                if (ResponseChecker.hasData(response)) {
                                    // page changes only when data arrives, so an empty or failed
                                    // response keeps the previous value.
                                    BroadcastListPresenterImpl.this.page = pageIndex;
                                    ((BroadcastListContract.BroadcastView) BroadcastListPresenterImpl.this.view)
                                            .onDataLoaded(false, (List) response.result);
                                    ((BroadcastListContract.BroadcastView) BroadcastListPresenterImpl.this.view).onNoMoreData();
                                } else {
                                    ((BroadcastListContract.BroadcastView) BroadcastListPresenterImpl.this
                                            .view).onDataLoaded(false, dest);
                                    ((BroadcastListContract.BroadcastView) BroadcastListPresenterImpl.this.view).onNoMoreData();
                                }
                            } else {
                                ((BroadcastListContract.BroadcastView) BroadcastListPresenterImpl.this.view)
                                        .onError(new ErrorResponse());
                            }
                        }

                        @Override
                        public void onComplete() {
                            BroadcastListPresenterImpl.this.refreshing = false;
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // onSubscribe runs during the subscribe call, so a second call made
                            // before completion already sees refreshing as true.
                            BroadcastListPresenterImpl.this.refreshing = true;
                        }
                    });
        }
    }
}
