/*
 * Groups a list view and its pull-refresh presenter; neither adds members to ListView2 or
 * IPullRefreshPresenter.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.IPullRefreshPresenter;

public final class PopularityListContract {

    public interface PopularityListView extends ListView2 {

    }

    public interface PopularityListPresenter extends IPullRefreshPresenter<PopularityListView> {

    }
}
