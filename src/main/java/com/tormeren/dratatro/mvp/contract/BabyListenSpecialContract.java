package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 宝宝听专题交互相关的接口
 */
public interface BabyListenSpecialContract {
    /**
     * Adds nothing to ListDataView; it exists to give the presenter a distinct view type.
     */
    interface BabyListenSpecialView extends ListDataView {

    }

    /**
     * Only the IPresenter lifecycle contract; no screen-specific methods.
     */
    interface BabyListenSpecialPresenter extends IPresenter<BabyListenSpecialView> {

    }
}
