/*
 * Pull-refresh presenter for one audio song list, identified by the ergeId given at construction.
 * The first page passes through toPageResult, which inserts the stored play history into the list.
 * Later pages go to requestPage unchanged, so the history entry appears only on the first page.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.util.CollectionUtils;
import com.tormeren.dratatro.b.a.Mp3Service;
import com.tormeren.dratatro.footer.history.AudioPlayHistoryList;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Mp3ErgeListPresenterImpl extends BasePullRefreshPresenter<ListView2> {

    private String ergeId;

    public Mp3ErgeListPresenterImpl(String ergeId) {
        this.ergeId = ergeId;
    }

    @Override
    public final void fetchPage(int page) {
        requestList(ApiClient.create(Mp3Service.class).fetchMp3List(ergeId, page)
                        .map(Mp3ErgeListPresenterImpl::toPageResult),
                false, page);
    }

    /**
     * A new ApiResponse is built around the altered copy of the list, and the server's code and
     * message are copied onto it so they are not lost.
     */
    private static ApiResponse toPageResult(ListResponse p1) throws Exception {

        List list = new ArrayList<>((Collection) p1.result);

        // 播放历史
        final AudioPlayHistoryList history = AppPreferences.getSplashManager().getHistory();
        if (history != null && !CollectionUtils.isEmpty(history.items)) {
            // 最多插入到排序为5的位置
            final int index = Math.min(list.size(), 5);
            list.add(index, history);
        }

        final ApiResponse result = new ApiResponse(list);
        result.code = p1.code;
        result.message = p1.message;

        return result;
    }

    @Override
    public final void fetchNextPage(int page) {

        requestPage(ApiClient.create(Mp3Service.class).fetchMp3List(ergeId, page),
                true, page);
    }

    @Override
    public final int getInitialPage() {
        return 1;
    }
}
