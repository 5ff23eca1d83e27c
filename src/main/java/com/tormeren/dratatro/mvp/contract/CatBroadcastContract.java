package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 猫猫电台交互相关的接口
 */
public interface CatBroadcastContract {

    /**
     * Marker view type; list results arrive through MvpView.onDataLoaded.
     */
    interface CatBroadcastView extends ListView2 {

    }

    /**
     * Binds the presenter to CatBroadcastView with no extra operations.
     */
    interface CatBroadcastPresenter extends IPresenter<CatBroadcastView> {

    }
}
