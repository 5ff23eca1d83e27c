/*
 * Defines the view and presenter types for the 发现专题详情 screen.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 发现专题详情界面交互相关的接口
 */
public interface FindListDetailContract {
    /**
     * A list screen; results arrive through MvpView.onDataLoaded.
     */
    interface FindListDetailView extends ListView2 {

    }

    /**
     * Takes on the ListPresenter contract alongside IPresenter's attach and detach for
     * FindListDetailView.
     */
    interface FindGameListPresenter extends IPresenter<FindListDetailView>, ListPresenter {

    }
}
