/*
 * Loads the contents of one list, chosen by the id given to the constructor, as a single non-paged
 * result for a ListView2. fetchPage ignores its page argument and fetches the whole list.
 * showDetail delivers it and calls onNoMoreData, and fetchNextPage does nothing.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.YizhiService;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FindListDetailPresenterImpl extends BasePullRefreshPresenter<ListView2> {

    /**
     * The empty default is overwritten by the only constructor.
     */
    private String listId = "";

    public FindListDetailPresenterImpl(String listId) {
        this.listId = listId;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void fetchPage(int page) {
        // The id is the only request parameter, so every call fetches the same full list.
        ApiClient.create(YizhiService.class).fetchYizhiList(this.listId)
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .subscribe((Consumer<ApiResponse>) this::showDetail, (Consumer<Throwable>) this::showError);
    }
    private void showDetail(ApiResponse detailResponse) throws Exception {
        view.onDataLoaded(false, (List) detailResponse.result);
        view.onNoMoreData();
    }

    private void showError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }

    /**
     * Load-more does nothing, because fetchPage already delivers everything.
     */
    @Override
    public final void fetchNextPage(int page) {

    }

    @Override
    public final int getInitialPage() {
        return 1;
    }
}
