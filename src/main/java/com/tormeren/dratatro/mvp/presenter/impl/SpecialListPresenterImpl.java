/*
 * Pages through a special list: loadData restarts at page 1, while loadMore asks the view to show
 * its refresh state and then requests page + 1. The page number is stored once a response
 * succeeds, and request failures go to the view's onError. No in-flight guard exists, so
 * overlapping calls each send their own request.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.SpecialListService;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.mvp.contract.SpecialListContract;
import com.tormeren.dratatro.mvp.presenter.BasePagePresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.List;

public class SpecialListPresenterImpl extends BasePagePresenter<SpecialListContract.SpecialListView>
        implements SpecialListContract.SpecialListPresenter {

    public String specialId;

    public SpecialListPresenterImpl() {
        page = 1;
    }

    @Override
    public final int resetPage() {
        page = 1;
        return page;
    }

    @Override
    public final void loadData() {
        // resetPage sets the field to 1 before the request, so the counter is back at 1 even if
        // this reload fails.
        loadPage(false, resetPage());
    }

    @Override
    public final void loadMore() {
        view.onRefresh();
        loadPage(true, page + 1);
    }

    private void loadPage(final boolean loadMore, final int page) {
        ApiClient.create(SpecialListService.class).fetchSpecialList(specialId, page)
                .compose(ResponseMapper::transform)
                .compose(this.<ApiResponse>bindLifecycle())
                .subscribe(response -> {
                    handleResult(page, loadMore, response);
                }, ((SpecialListContract.SpecialListView) view)::onError);
    }

    private void handleResult(int page, boolean loadMore, ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) {
            view.onError(new ErrorResponse());
            return;
        }

        // Stored before the data check, so an empty page still advances the counter: after page 3,
        // loadMore asks for 4, and if 4 is empty the counter becomes 4 and the next loadMore asks
        // for 5.
        this.page = page;

        if (!ResponseChecker.hasData(response)) {
            view.onNoMoreData();
            return;
        }
        view.onDataLoaded(loadMore, (List) response.result);
    }

}
