package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 宝宝听专题交互相关的接口
 */
public interface BabyListenSpecialContract {
    /**
     * Adds nothing to ListView2; it exists to give the presenter a distinct view type.
     */
    interface SpecialListView extends ListView2 {

    }

    /**
     * Only the IPresenter lifecycle contract; no screen-specific methods.
     */
    interface BabyListenSpecialPresenter extends IPresenter<SpecialListView> {

    }
}
