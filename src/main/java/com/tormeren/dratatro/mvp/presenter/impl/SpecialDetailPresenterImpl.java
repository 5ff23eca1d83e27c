/*
 * Loads a special topic's content page by page over an RxJava request. The inherited refreshing
 * flag is set when the subscription starts and cleared on error or completion, and any fetch made
 * while it is set is dropped. A first page rebuilds items, with headerItem in front unless it is
 * selected, and hands the whole list to the view; later pages hand over only their own results.
 * specialId and headerItem must be set before fetching, because page 1 reads headerItem.selected.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.SpecialContentService;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.mvp.contract.SpecialDetailContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SpecialDetailPresenterImpl extends BasePullRefreshPresenter<SpecialDetailContract.SpecialDetailView>
        implements SpecialDetailContract.SpecialDetailPresenter {

    public String specialId;
    public SpecialTopicEntity headerItem;

    /**
     * Holds the header and the first page only; later pages go straight to the view and are never
     * added here.
     */
    protected List<ListItem> items = new ArrayList<>();

    @Override
    public final void fetchPage(int page) {
        loadPage(specialId, false, page);
    }

    @Override
    public final void fetchNextPage(int page) {
        loadPage(specialId, true, page);
    }

    private void loadPage(String specialId, final boolean loadMore, final int page) {
        // A fetch that arrives while a request is running returns here without being queued, so no
        // view callback ever follows for it.
        if (refreshing) {
            return;
        }
        ApiClient.create(SpecialContentService.class).fetchSpecialContent(specialId, page)
                .compose(ResponseMapper::transform)
                .compose(this.<ApiResponse>bindLifecycle())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        refreshing = true;
                    }

                    @Override
                    public final void onNext(ApiResponse apiResponse) {
                        if (!ResponseChecker.isSuccess(apiResponse)) {
                            view.onError(new ErrorResponse());
                            return;
                        }

                        if (!ResponseChecker.hasData(apiResponse)) {
                            view.onNoMoreData();
                            return;
                        }

                        // Qualified because the parameter page shadows the inherited field. It is
                        // stored only after a successful response with data, so an empty page
                        // leaves the last loaded page number in place.
                        SpecialDetailPresenterImpl.this.page = page;
                        // 第一页时重建列表，专题头部未选中时放在最前
                        if (page == 1) {
                            items.clear();
                            if (!headerItem.selected) {
                                items.add(headerItem);
                            }
                            items.addAll((Collection) apiResponse.result);
                            // The same items instance is handed to the view on every first-page
                            // load.
                            view.onDataLoaded(loadMore, items);
                            return;
                        }
                        view.onDataLoaded(loadMore, (List) apiResponse.result);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        refreshing = false;
                        view.onError(e);
                    }

                    @Override
                    public final void onComplete() {
                        refreshing = false;
                    }
                });
    }

    @Override
    public final int resetPage() {
        return 1;
    }
}
