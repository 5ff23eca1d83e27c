package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 宝宝唱交互相关的接口
 */
public interface SingContract {
    /**
     * Marker view type over ListDataView.
     */
    interface SingView extends ListDataView {

    }

    /**
     * Adds ListPresenter paging operations to view binding.
     */
    interface SingPresenter extends IPresenter<SingView>, ListPresenter {

    }
}
