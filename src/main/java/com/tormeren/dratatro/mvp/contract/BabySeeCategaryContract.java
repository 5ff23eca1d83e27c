package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.mvp.IPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;

/**
 * 我要看专题交互相关的接口
 */
public interface BabySeeCategaryContract {
    /**
     * Marker view type over ListView2 for the 我要看专题 screen.
     */
    interface CategoryView extends ListView2 {

    }

    /**
     * Typed to CategoryView, not SingleVideoListView, despite sharing its name with
     * SingleViedeoListContract's presenter.
     */
    interface SingleViedeoListPresenter extends IPresenter<CategoryView> {
        void loadCategories();

    }
}
