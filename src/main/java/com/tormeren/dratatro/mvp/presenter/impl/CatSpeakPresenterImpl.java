/*
 * Loads say-news entries page by page for a pull-refresh view. fetchPage requests a page with
 * append false and fetchNextPage with append true. Both go through requestSpeak, which passes the
 * flag on as the first argument of onDataLoaded. The inherited refreshing flag drops calls while a
 * request is running. page is updated only when a page with data arrives. A page shorter than 10
 * entries, or one with no data, ends loading with onNoMoreData.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.CatSpeakContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.SayNewsService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

public class CatSpeakPresenterImpl extends BasePullRefreshPresenter<CatSpeakContract.CatSpeakView> implements
        CatSpeakContract.CatSpeakPresenter {

    @Override
    public final void fetchNextPage(int pageIndex) {
        this.requestSpeak(true, pageIndex);
    }

    @Override
    public final void fetchPage(int pageIndex) {
        this.requestSpeak(false, pageIndex);
    }

    @Override
    public final int resetPage() {
        // 1 is the page number that paging restarts from.
        return 1;
    }

    private void requestSpeak(final boolean append, final int pageIndex) {
        if (!this.refreshing) {
            // Unlike the broadcast presenters, this one sends pageIndex in the request.
            ApiClient.create(SayNewsService.class).fetchSayNews(pageIndex)
                    .compose(ResponseMapper::transform)
                    .compose(this.bindLifecycle())
                    .subscribe(new Observer() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The flag is cleared on error, because onComplete does not follow
                            // onError.
                            CatSpeakPresenterImpl.this.refreshing = false;
                            ((CatSpeakContract.CatSpeakView) CatSpeakPresenterImpl.this.view).onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            ApiResponse response = (ApiResponse) o;
                            if (ResponseChecker.isSuccess(response)) {
                                if (ResponseChecker.hasData(response)) {
                                    // Example: page 3 returning 10 entries sets page to 3 and
                                    // allows another load. Returning 7 entries also sets page to
                                    // 3, but calls onNoMoreData before onDataLoaded, which is the
                                    // reverse of the order used by the other presenters.
                                    CatSpeakPresenterImpl.this.page = pageIndex;
                                    // A page with fewer than 10 entries is the last one.
                                    if (((List) response.result).size() < 10) {
                                        ((CatSpeakContract.CatSpeakView) CatSpeakPresenterImpl.this.view).onNoMoreData();
                                    }
                                    ((CatSpeakContract.CatSpeakView) CatSpeakPresenterImpl.this.view).onDataLoaded(append, (List) response.result);
                                } else {
                                    ((CatSpeakContract.CatSpeakView) CatSpeakPresenterImpl.this.view).onNoMoreData();
                                }
                            } else {
                                ((CatSpeakContract.CatSpeakView) CatSpeakPresenterImpl.this.view)
                                        .onError(new ErrorResponse());
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Cleared when the request completes, so the next page request can
                            // start.
                            CatSpeakPresenterImpl.this.refreshing = false;
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Set during subscribe, so a second call made before completion is
                            // ignored.
                            CatSpeakPresenterImpl.this.refreshing = true;
                        }
                    });
        }
    }
}
