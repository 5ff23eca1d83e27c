package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 专题详情界面交互相关的接口
 */
public interface SpecialDetailContract {
    /**
     * Marker view type over ListDataView.
     */
    interface SpecialDetailView extends ListDataView {

    }

    /**
     * Binds the presenter to SpecialDetailView with no extra operations.
     */
    interface SpecialDetailPresenter extends IPresenter<SpecialDetailView> {

    }
}
