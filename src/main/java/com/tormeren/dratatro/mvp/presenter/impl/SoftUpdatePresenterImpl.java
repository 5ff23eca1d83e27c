/*
 * Asks the update service for version information and, on a successful response, posts it on the
 * RxBus in a LabeledEntry together with downloadUrl; request errors go to the view.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.b.a.SoftUpdateService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.footer.event.LabeledEntry;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.SoftUpdateContract;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

public class SoftUpdatePresenterImpl extends BasePresenter<SoftUpdateContract.SoftUpdateView> implements SoftUpdateContract.SoftUpdatePresenter {


    private String downloadUrl;

    @Override
    public void checkUpdate() {
        // Not bound to the view's lifecycle, so the response is handled even after the view goes
        // away.
        ApiClient.create(SoftUpdateService.class)
                .fetchSoftUpdate()
                .compose(ResponseMapper::map)
                .subscribe(this::onUpdateResponse, view::onError);
    }

    private void onUpdateResponse(ApiResponse response) throws Exception {
        // A response that fails the check is dropped without telling the view.
        if (ResponseChecker.isSuccess(response)) {
            RxBus.post(new LabeledEntry(downloadUrl, (UpdateEntity) response.result));
        }
    }
}
