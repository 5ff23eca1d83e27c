package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.IPullRefreshPresenter;

/**
 * Marker types for the weekly hot list, which needs only pull refresh and paging.
 */
public final class WeeklyHotContract {

    public interface WeeklyHotView extends ListView2 {

    }

    public interface WeeklyHotPresenter extends IPullRefreshPresenter<WeeklyHotView> {

    }
}
