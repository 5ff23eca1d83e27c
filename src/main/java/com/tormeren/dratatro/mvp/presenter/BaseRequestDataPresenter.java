/*
 * Runs single, non-paged requests for MvpView screens: requestData maps the response, binds it to
 * the DESTROY event, and passes the result to onDataLoaded with append false, or reports an error
 * or shows the empty state. Its in-flight guard is the loading flag from BasePresenter, and it
 * never reads or writes page.
 */
package com.tormeren.dratatro.mvp.presenter;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.view.MvpView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseRequestDataPresenter<T extends MvpView> extends BasePagePresenter<T> implements IPullRefreshPresenter<T> {

    protected final <Result> void requestData(Observable<ApiResponse<Result>> upstream) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) {
            return;
        }
        upstream
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(new Observer<ApiResponse<Result>>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        loading = true;
                    }

                    @Override
                    public final void onNext(ApiResponse<Result> response) {
                        if (!ResponseChecker.isValid(response)) {
                            // An invalid body becomes a new ErrorResponse; loading is left for
                            // onComplete or onError to clear.
                            view.onError(new ErrorResponse());
                            return;
                        }
                        if (ResponseChecker.hasData(response)) {
                            // append is always false, so each result replaces what the view shows.
                            view.onDataLoaded(false, response.result);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Cleared before notifying so that the view can start a retry from
                        // onError.
                        loading = false;
                        view.onError(e);
                    }

                    @Override
                    public final void onComplete() {
                        loading = false;
                    }
                });
    }

    @Override
    public void refresh() {
        // do nothing
    }
}
