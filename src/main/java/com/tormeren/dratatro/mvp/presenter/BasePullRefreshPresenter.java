/*
 * Drives paged list screens. loadData and refresh fetch the initial page, loadMore fetches page +
 * 1, and subclasses implement fetchPage and fetchNextPage by passing a request to requestList or
 * requestPage. Both run the same pipeline: map the response, bind it to the view's DESTROY event,
 * then report an error, deliver the result with an append flag, or show the empty state. The
 * shared refreshing flag lets only one request run at a time, and page is committed only when a
 * response carries data.
 */
package com.tormeren.dratatro.mvp.presenter;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.view.PullRefreshView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BasePullRefreshPresenter<T extends PullRefreshView> extends BasePagePresenter<T> implements IPullRefreshPresenter<T> {
    /**
     * True from subscription until onError or onComplete; while it is true, requestList and
     * requestPage drop new calls.
     */
    public boolean refreshing;

    @Override
    public final void attach(T attachedView) {
        super.attach(attachedView);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Notifies the view through onRefresh before the next-page request starts.
        view.onRefresh();
        // With page at 2 this asks for 3; if the subclass passes it on and the request is dropped,
        // fails or comes back empty, page stays 2, so the next loadMore asks for 3 again.
        fetchNextPage(page + 1);
    }

    /**
     * 首次加载，同{@link #refresh()}
     */
    @Override
    public void loadData() {
        refresh();
    }

    /**
     * 刷新之前调用 重置page
     */
    @Override
    public void refresh() {
        // Fetches the first page; the page field changes only once that page returns data.
        int current = page;
        // resetPage overwrites page, so the old value is saved and restored: from page 4 with an
        // initial page of 0, firstPage is 0 and page is back to 4 until a response commits 0.
        int firstPage = resetPage();
        page = current;
        fetchPage(firstPage);
    }

    /**
     * 如果是普通List<T>的请求，请使用这个方法，{{@link #requestPage}}是分页List的请求,此方法Data{@link ApiResponse<Result>}
     *
     * @param upstream 上游
     * @param append   是否追加
     * @param page     页号
     */
    protected final <Result extends java.util.List<? extends ListItem>> void requestList(Observable<ApiResponse<Result>> upstream, final boolean append, final int page) {
        // Drops the call while another request is in flight; the view gets no callback for a
        // dropped call.
        if (refreshing) {
            return;
        }
        upstream
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(new Observer<ApiResponse<Result>>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        refreshing = true;
                    }

                    @Override
                    public final void onNext(ApiResponse<Result> response) {
                        // An invalid response is reported as a new ErrorResponse and leaves both
                        // page and refreshing untouched.
                        if (!ResponseChecker.isValid(response)) {
                            view.onError(new ErrorResponse());
                            return;
                        }
                        if (ResponseChecker.hasData(response)) {
                            // Commits the requested page only when data arrives, for example a
                            // refresh from page 4 sets page to 0 here.
                            BasePullRefreshPresenter.this.page = page;
                            view.onDataLoaded(append, response.result);
                        } else {
                            // An empty result shows the empty state without moving page, so a
                            // loadMore past the last page requests the same number again.
                            view.showEmpty();
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Clears the guard before notifying, so the view can retry from within
                        // onError.
                        refreshing = false;
                        view.onError(e);
                    }

                    @Override
                    public final void onComplete() {
                        refreshing = false;
                    }
                });
    }

    /**
     * 如果是分页List<T>的请求，请使用这个方法，普通的请求方法{{@link #requestList}}是普通的List请求，此方法Data{@link ListResponse <Result>}
     *
     * @param upstream 上游请求
     * @param append   是否追加
     * @param page     页号
     * @param <Result> data
     */
    protected final <Result extends ListItem> void requestPage(Observable<ListResponse<Result>> upstream, final boolean append, final int page) {
        // Same pipeline as requestList but for paginated ListResponse bodies; refreshing is
        // shared, so a running requestList also blocks requestPage and the reverse.
        if (refreshing) {
            return;
        }
        upstream
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(new Observer<ListResponse<Result>>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        refreshing = true;
                    }

                    @Override
                    public final void onNext(ListResponse<Result> response) {
                        if (!ResponseChecker.isValid(response)) {
                            view.onError(new ErrorResponse());
                            return;
                        }
                        if (ResponseChecker.hasData(response)) {
                            BasePullRefreshPresenter.this.page = page;
                            view.onDataLoaded(append, response.result);
                        } else {
                            view.showEmpty();
                        }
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

    /**
     * fetch page data
     *
     * @param page resetPage number
     */
    protected abstract void fetchPage(int page);

    /**
     * fetch next page data
     *
     * @param page current page number
     */
    protected abstract void fetchNextPage(int page);
}
