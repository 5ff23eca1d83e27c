/*
 * Declares the presenter and view types for the special list screen.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

public interface SpecialListContract {

    /**
     * Refers to this contract's own SpecialListView, declared below, not to
     * BabyListenSpecialContract's view.
     */
    interface SpecialListPresenter extends IPresenter<SpecialListView>, ListPresenter {

    }

    /**
     * A list screen; pages arrive through MvpView.onDataLoaded.
     */
    interface SpecialListView extends ListView2 {

    }
}
