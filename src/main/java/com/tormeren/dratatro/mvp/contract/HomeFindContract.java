package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.GenericDataView;

public interface HomeFindContract {

    /**
     * Adds ListPresenter operations to view binding.
     */
    interface HomeFindViewPresenter extends IPresenter<HomeFindView>, ListPresenter {

    }

    /**
     * Raw GenericDataView, so the data type is not checked at compile time.
     */
    interface HomeFindView extends GenericDataView {

    }
}
