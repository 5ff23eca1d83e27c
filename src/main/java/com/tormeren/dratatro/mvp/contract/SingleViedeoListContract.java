/*
 * Pairs the single-track list view with its presenter type.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 单曲list列表界面交互相关的接口
 */
public interface SingleViedeoListContract {
    /**
     * Marker view type over ListView2.
     */
    interface SingleVideoListView extends ListView2 {

    }

    /**
     * Shares its simple name with the presenter in BabySeeCategaryContract, so imports must name
     * the correct outer interface.
     */
    interface SingleViedeoListPresenter extends IPresenter<SingleVideoListView> {

    }
}
