package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListDataView;

/**
 * 我要看专题交互相关的接口
 */
public interface BabySeeCategaryContract {
    /**
     * Marker view type over ListDataView for the 我要看专题 screen.
     */
    interface BabySeeCategaryView extends ListDataView {

    }

    /**
     * Typed to BabySeeCategaryView, not SingleVideoListView, despite sharing its name with
     * SingleViedeoListContract's presenter.
     */
    interface SingleViedeoListPresenter extends IPresenter<BabySeeCategaryView> {

    }
}
