/*
 * Fetches the audio subject list with a single fetchMp3SubjectList call each time refresh runs,
 * leaving the response to the inherited requestData.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.tormeren.dratatro.b.a.Mp3Service;
import com.tormeren.dratatro.mvp.view.MvpView;
import com.tormeren.dratatro.mvp.presenter.BaseRequestDataPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

public class Mp3TopicPresenterImpl extends BaseRequestDataPresenter<MvpView> {

    @Override
    public final void loadMore() {

    }

    @Override
    public final void refresh() {

        requestData(ApiClient.create(Mp3Service.class).fetchMp3SubjectList());
    }
}
