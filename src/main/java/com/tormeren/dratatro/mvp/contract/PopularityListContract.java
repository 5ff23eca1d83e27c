package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.view.PullRefreshView;
import com.tormeren.dratatro.mvp.presenter.IPullRefreshPresenter;

/**
 * Marker types for the popularity list, which needs nothing beyond pull refresh and paging.
 */
public final class PopularityListContract {

    public interface PopularityListView extends PullRefreshView {

    }

    public interface PopularityListPresenter extends IPullRefreshPresenter<PopularityListView> {

    }
}
