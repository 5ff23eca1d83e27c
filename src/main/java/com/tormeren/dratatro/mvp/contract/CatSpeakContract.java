package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 猫言猫语交互相关的接口
 */
public interface CatSpeakContract {

    /**
     * Marker view type over ListDataView.
     */
    interface CatSpeakView extends ListDataView {

    }

    /**
     * Binds the presenter to CatSpeakView with no extra operations.
     */
    interface CatSpeakPresenter extends IPresenter<CatSpeakView> {

    }
}
