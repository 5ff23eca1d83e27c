/*
 * Pull-refresh presenter for the audio items of one topic, paged 20 at a time from fetchSpecDetail
 * with the topicId given at construction. The first page and later pages make the same call and
 * differ only in the flag passed to requestPage.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.tormeren.dratatro.b.a.SpecService;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

public class Mp3TopicPlayListPresenterImpl extends BasePullRefreshPresenter<ListView2> {

    private String topicId;

    public Mp3TopicPlayListPresenterImpl(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public final void fetchPage(int page) {

        requestPage(ApiClient.create(SpecService.class).fetchSpecDetail(topicId, "audio", 20, page),
                false, page);
    }

    @Override
    public final void fetchNextPage(int page) {
        // While the inherited refreshing flag is set, a next-page request is skipped, so a
        // load-more does not run alongside a refresh.
        if (refreshing) {
            return;
        }
        requestPage(ApiClient.create(SpecService.class).fetchSpecDetail(topicId, "audio", 20, page),
                true, page);
    }

    @Override
    public final int getInitialPage() {
        return 1;
    }
}
