/*
 * Pairs the 猫言猫语 list view with its presenter type.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 猫言猫语交互相关的接口
 */
public interface CatSpeakContract {

    /**
     * Marker view type over ListView2.
     */
    interface CatSpeakView extends ListView2 {

    }

    /**
     * Adds no methods; it binds CatSpeakView through IPresenter.
     */
    interface CatSpeakPresenter extends IPresenter<CatSpeakView> {

    }
}
