/*
 * Presenter that loads the special slide list and passes it to the view. The request is bound to
 * the view's lifecycle, and stream errors go to view.onError. A response is shown only when it
 * passes the checks in showSpecials.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.SpecialSlideService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.HomeSpecialContract;
import com.tormeren.dratatro.mvp.presenter.BasePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.List;

public class HomeSpecialPresenterImpI extends BasePresenter<HomeSpecialContract.HomeSpecialView>
        implements HomeSpecialContract.HomeSpecialPresenter {

    @Override
    public final void loadData() {

        ApiClient.create(SpecialSlideService.class).fetchSpecialSlide()
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(resp -> showSpecials(resp), view::onError);
    }

    private void showSpecials(ApiResponse apiResponse) throws Exception {

        if (!ResponseChecker.isSuccess(apiResponse)) {
            return;
        }

        // A response that succeeded but has no data or a null result is dropped, and neither data
        // nor an error reaches the view.
        if (!ResponseChecker.hasData(apiResponse) || apiResponse.result == null) {
            return;
        }

        view.showSpecials((List) apiResponse.result);
    }
}
