/*
 * Declares the update-check presenter and its view.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

public interface SoftUpdateContract {

    interface SoftUpdatePresenter extends IPresenter<SoftUpdateView> {
        /**
         * The only method added beyond IPresenter.
         */
        void checkUpdate();

    }

    /**
     * Extends BaseView rather than ListView2.
     */
    interface SoftUpdateView extends BaseView {

    }
}
