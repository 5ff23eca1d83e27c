/*
 * Declares the view and presenter types for the home find screen.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

public interface HomeFindContract {

    /**
     * Combines IPresenter's view binding with ListPresenter; HomeFindView is declared below.
     */
    interface HomeFindViewPresenter extends IPresenter<HomeFindView>, ListPresenter {

    }

    /**
     * A list screen; results arrive through MvpView.onDataLoaded.
     */
    interface HomeFindView extends ListView2 {

    }
}
