/*
 * Pairs a pull-refresh home view, which also receives a list of VideoInfo items and an
 * UpdateEntity banner, with a presenter that adds no methods to IPullRefreshPresenter.
 */
package com.tormeren.dratatro.mvp.contract;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.mvp.view.PullRefreshView;
import com.tormeren.dratatro.mvp.presenter.IPullRefreshPresenter;

import java.util.ArrayList;

public interface HomeIndexContract {
    interface HomeIndexView extends PullRefreshView {
        void showVideos(ArrayList<VideoInfo> videoInfos);

        void showBanner(UpdateEntity updateEntity);
    }

    interface HomeIndexPresenter extends IPullRefreshPresenter<HomeIndexView> {

    }
}
