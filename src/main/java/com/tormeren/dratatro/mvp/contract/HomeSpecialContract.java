/*
 * Pairs a view that receives a list of VideoEntity items through showSpecials with a presenter
 * that declares nothing beyond IPresenter.
 */
package com.tormeren.dratatro.mvp.contract;

import com.tormeren.dratatro.footer.data.VideoEntity;
import com.tormeren.dratatro.mvp.BaseView;
import com.tormeren.dratatro.mvp.IPresenter;

import java.util.List;

public interface HomeSpecialContract {
    interface HomeSpecialPresenter extends IPresenter<HomeSpecialView> {

    }

    interface HomeSpecialView extends BaseView {
        void showSpecials(List<VideoEntity> exclusiveVideos);
    }

}
