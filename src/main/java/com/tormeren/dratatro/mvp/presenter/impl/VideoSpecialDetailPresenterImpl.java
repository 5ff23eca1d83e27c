/*
 * Loads the video entries of one special, whose id is fixed when the presenter is built. Only
 * refresh issues a request: it asks for the "video" type, hands the whole result to the view and
 * sends errors to the view's onError. fetchPage and fetchNextPage have empty bodies, so paging
 * calls send nothing.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.SpecListService;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.List;

public class VideoSpecialDetailPresenterImpl extends BasePullRefreshPresenter<ListView2> {

    /**
     * Set only by the constructor and sent with every refresh.
     */
    private String specialId;

    public VideoSpecialDetailPresenterImpl(String specialId) {
        this.specialId = specialId;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void refresh() {
        // Each refresh requests the "video" type again and replaces the list, since onDataLoaded is
        // called with loadMore false.
        ApiClient.create(SpecListService.class).fetchSpecDetail(specialId, "video")
                .compose(ResponseMapper::transform)
                .compose(this.<ListResponse>bindLifecycle())
                .subscribe(response -> onVideosLoaded(response), e -> onLoadError(e));
    }

    private void onVideosLoaded(ListResponse response) throws Exception {
        // The result is cast to a raw List and passed on as it is, with no success check.
        view.onDataLoaded(false, (List) response.result);
    }

    private void onLoadError(Throwable e) throws Exception {
        view.onError(e);
    }

    @Override
    public final int getInitialPage() {
        return 1;
    }

    @Override
    public final void fetchPage(int page) {

    }

    @Override
    public final void fetchNextPage(int page) {

    }

}
