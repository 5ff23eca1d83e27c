/*
 * Loads videos page by page from the detail list service, keyed by lookType, and shows them as one
 * growing list. fetchPage clears the list before requesting, while fetchNextPage and loadMore add
 * to it, and each response hands the whole accumulated list to the view.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.b.a.DetailListService;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.mvp.contract.SingleViedeoListContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SingleVideoListPresenterImpl extends BasePullRefreshPresenter<SingleViedeoListContract.SingleVideoListView> implements SingleViedeoListContract.SingleViedeoListPresenter {
    /**
     * Accumulates videos across pages; only fetchPage empties it.
     */
    List<ListItem> videoList = new ArrayList<>();
    /**
     * Number of videos asked for per request.
     */
    private int pageSize = 15;
    /**
     * Read on every request, so a change takes effect on the next fetch.
     */
    public String lookType;


    @Override
    public void fetchPage(int nextPage) {
        videoList.clear();
        requestVideos(nextPage, lookType);
    }

    @Override
    public void loadMore() {
        // Requests the page after the current one; the shared page counter moves on only once the
        // request succeeds.
        fetchNextPage(page + 1);
    }

    @Override
    public int getInitialPage() {
        return 1;
    }

    @Override
    public void fetchNextPage(int nextPage) {
        requestVideos(nextPage, lookType);
    }

    @SuppressLint("CheckResult")
    private void requestVideos(int nextPage, String keyword) {
        // Drops the request while another is in flight, as requestList does, so one page is not
        // fetched twice.
        if (refreshing) {
            return;
        }
        // refreshing is set on subscribe and cleared in doFinally, so success, error and disposal
        // all release the guard.
        ApiClient.create(DetailListService.class)
                .fetchDetailList(keyword, nextPage, pageSize)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .map(this::collectVideos)
                .doOnSubscribe(disposable -> refreshing = true)
                .doFinally(() -> refreshing = false)
                .subscribe(list -> {
                    page = nextPage;
                    showVideos(list);
                }, this::showError);
    }

    private List collectVideos(ApiResponse response) throws Exception {
        // Each video is given its category's showType; null categories are skipped, and videos
        // keep the order of their categories.
        for (CategoryEntity category : (List<CategoryEntity>) response.result) { //遍历响应结果
            if (category != null) {
                for (VideoEntity video : category.list) { //加入categoryInfo
                    video.showType = category.showType;
                    videoList.add(video);
                }
            }
        }
        return videoList;
    }

    private void showVideos(List videoList) throws Exception {
        // isLoadMore is false here; the list passed already holds every loaded page.
        view.onDataLoaded(false, videoList);
    }

    private void showError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }
}
