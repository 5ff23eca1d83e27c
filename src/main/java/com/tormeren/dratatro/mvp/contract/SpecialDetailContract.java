/*
 * Pairs the 专题详情 view with its presenter type.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 专题详情界面交互相关的接口
 */
public interface SpecialDetailContract {
    /**
     * Marker view type over ListView2.
     */
    interface SpecialDetailView extends ListView2 {

    }

    /**
     * Bound to SpecialDetailView; unlike SpecialListPresenter, it does not extend ListPresenter.
     */
    interface SpecialDetailPresenter extends IPresenter<SpecialDetailView> {

    }
}
