package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 猫猫电台交互相关的接口
 */
public interface CatBroadcastContract {

    /**
     * Marker view type; list results arrive through DataView.showData.
     */
    interface CatBroadcastView extends ListDataView {

    }

    /**
     * Binds the presenter to CatBroadcastView with no extra operations.
     */
    interface CatBroadcastPresenter extends IPresenter<CatBroadcastView> {

    }
}
