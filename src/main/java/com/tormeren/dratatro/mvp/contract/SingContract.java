/*
 * Defines the 宝宝唱 view and presenter types.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.presenter.ListPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 宝宝唱交互相关的接口
 */
public interface SingContract {
    /**
     * Marker view type over ListView2.
     */
    interface SingView extends ListView2 {

    }

    /**
     * A presenter bound to SingView that also takes on the ListPresenter contract.
     */
    interface SingPresenter extends IPresenter<SingView>, ListPresenter {

    }
}
