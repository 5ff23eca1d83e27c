package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 电台列表交互相关的接口
 */
public interface BroadcastListContract {
    /**
     * Marker view type; list results arrive through MvpView.onDataLoaded.
     */
    interface BroadcastView extends ListView2 {

    }

    /**
     * Binds the presenter to BroadcastListView with no extra operations.
     */
    interface BroadcastListPresenter extends IPresenter<BroadcastView> {

    }
}
