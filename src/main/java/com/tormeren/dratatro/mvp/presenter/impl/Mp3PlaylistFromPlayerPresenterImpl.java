/*
 * Shows whatever playlist the shared AudioPlayService2 instance holds at that moment, without any
 * network request. A next-page request only reports that there is no more data.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.music.service.AudioPlayService2;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;

public class Mp3PlaylistFromPlayerPresenterImpl extends BasePullRefreshPresenter<ListView2> {


    @Override
    public final void fetchPage(int page) {

        final AudioPlayService2 holder = AudioPlayService2.AudioPlayServiceHolder.getInstance();
        // The view receives the service's playlist object itself, not a copy.
        view.onDataLoaded(false, holder.playlist);
    }

    @Override
    public final void fetchNextPage(int page) {

        view.onNoMoreData();
    }
}
