/*
 * Drives a listen home screen with three independent requests to SpecService. loadListenTop
 * fetches the newest "listen" updates and passes them to onAudioListLoaded. loadByTag fetches hot
 * lists for a tag, passes them to onPlaylistUpdated, and discards any error. fetchPage fetches the
 * main listen feed and flattens it into rows with buildListenList. Only the main feed goes through
 * onDataLoaded and onNoMoreData, and fetchNextPage does nothing.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.mvp.contract.HomeBabyListenContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.SpecService;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HomeBabyListenPresenterImpl extends BasePullRefreshPresenter<HomeBabyListenContract.HomeBabyListenView>
        implements HomeBabyListenContract.BabyListenListPresenter {

    @SuppressLint("CheckResult")
    public final void loadListenTop() {
        Consumer<ApiResponse> onSuccess = response -> onListenLoaded(response);
        ApiClient.create(SpecService.class).fetchNewestUpdate("listen")
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .subscribe(onSuccess, (Consumer<Throwable>) this::onListenError);
    }

    private void onListenLoaded(ApiResponse entity) throws Exception {
        // The result goes to onAudioListLoaded as it is, with no reshaping.
        view.onAudioListLoaded((List) entity.result);
    }

    private void onListenError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }

    /**
     * Besides building rows, this calls view.showAudioList for each newest_list group before
     * showList delivers the rows. Example: a newest_list group followed by a group of type T with
     * 2 audios gives 3 rows: the newest_list group object itself, then the two audios tagged T.
     */
    private List buildListenList(ApiResponse response) throws Exception {
        List dest = new ArrayList();

        for (AudioListResult result : (List<AudioListResult>) response.result) {
            switch (result.type) {
                case "newest_list":
                    dest.add(result);
                    view.showAudioList(result);
                    break;
                default:
                    // showType takes the group type so each audio row knows its section.
                    for (AudioEntity item : result.audios) {
                        item.showType = result.type;
                        dest.add(item);
                    }
            }
        }
        return dest;
    }

    /**
     * false is passed where CatSpeakPresenterImpl passes its append flag, and onNoMoreData follows
     * at once.
     */
    private void showList(List list) throws Exception {
        view.onDataLoaded(false, list);
        view.onNoMoreData();
    }

    private void showError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }

    @SuppressLint("CheckResult")
    public final void loadByTag(String tag) {
        ApiClient.create(SpecService.class).fetchListenHotLists(tag)
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .subscribe((Consumer<ApiResponse>) this::showTagList, (Consumer<Throwable>) HomeBabyListenPresenterImpl::ignoreError);
    }

    /**
     * Failures of the tag request end here, so the view never gets onError for them.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void showTagList(ApiResponse response) throws Exception {
        view.onPlaylistUpdated((List) response.result);
    }

    @SuppressLint("CheckResult")
    @Override
    public final void fetchPage(int pageNum) {
        // pageNum is not sent, so each call fetches the whole listen feed.
        ApiClient.create(SpecService.class).fetchListen()
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .map((Function<ApiResponse, List>) this::buildListenList)
                .subscribe((Consumer<List>) this::showList, (Consumer<Throwable>) this::showError);
    }

    @Override
    public final void fetchNextPage(int pageNum) {
    }
}
