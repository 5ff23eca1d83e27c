package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.GenericDataView;

/**
 * 发现专题详情界面交互相关的接口
 */
public interface FindListDetailContract {
    /**
     * GenericDataView is used raw, so showData receives an untyped Object result.
     */
    interface FindListDetailView extends GenericDataView {

    }

    /**
     * Combines view binding with ListPresenter paging operations.
     */
    interface FindGameListPresenter extends IPresenter<FindListDetailView>, ListPresenter {

    }
}
