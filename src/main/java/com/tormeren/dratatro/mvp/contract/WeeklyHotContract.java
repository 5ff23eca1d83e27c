package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.view.PullRefreshView;
import com.tormeren.dratatro.mvp.presenter.IPullRefreshPresenter;

/**
 * Marker types for the weekly hot list, which needs only pull refresh and paging.
 */
public final class WeeklyHotContract {

    public interface WeeklyHotView extends PullRefreshView {

    }

    public interface WeeklyHotPresenter extends IPullRefreshPresenter<WeeklyHotView> {

    }
}
