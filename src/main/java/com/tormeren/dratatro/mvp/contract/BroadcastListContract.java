package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 电台列表交互相关的接口
 */
public interface BroadcastListContract {
    /**
     * Marker view type; list results arrive through DataView.showData.
     */
    interface BroadcastListView extends ListDataView {

    }

    /**
     * Binds the presenter to BroadcastListView with no extra operations.
     */
    interface BroadcastListPresenter extends IPresenter<BroadcastListView> {

    }
}
