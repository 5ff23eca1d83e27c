/*
 * Loads the park feed from YizhiService and flattens its groups into rows for a ListView2 in one
 * non-paged load. fetchPage maps the response through buildFindList, which passes every group to
 * addFindItem to fill a single list. showList then delivers that list with onNoMoreData. Errors go
 * to onError, and fetchNextPage does nothing.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import android.annotation.SuppressLint;

import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.bus.ResponseMapper;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.footer.VideoListEntity;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.net.interceptor.ApiClient;
import com.tormeren.dratatro.b.a.YizhiService;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HomeFindPresenterImpl extends BasePullRefreshPresenter<ListView2> {

    @SuppressLint("CheckResult")
    @Override
    public final void fetchPage(int page) {
        ApiClient.create(YizhiService.class).fetchYizhiPark()
                .compose(ResponseMapper::transform)
                .compose(bindLifecycle())
                .map((Function<ApiResponse, List>) HomeFindPresenterImpl::buildFindList)
                .subscribe((Consumer<List>) this::showList, (Consumer<Throwable>) this::showError);
    }

    private static List buildFindList(ApiResponse response) throws Exception {
        List dest = new ArrayList();
        // addFindItem appends into dest through this lambda, and dest is returned once the walk is
        // done.
        CollectionUtils.forEach((Iterable<VideoListEntity>) response.result, entity -> addFindItem(dest, entity));
        return dest;
    }

    // Ads and buttons are kept as one entry; other groups are flattened into their videos.
    private static void addFindItem(List dest, VideoListEntity header) {
        // A null group adds no rows.
        if (header == null) {
            return;
        }
        // Example: an ad1 group with 2 videos becomes one row with showType "ad1". An ad1 group
        // with no videos is dropped. A group of any other type with 2 videos becomes 2 rows, each
        // tagged with that type.
        switch (header.showType2) {
            case "ad1":
            case "button":
                if (!com.dratatro.common.util.CollectionUtils.isEmpty(header.videos)) {
                    header.showType = header.showType2;
                    dest.add(header);
                }
                break;
            default:
                // In the default case the header is not added, only its videos, each given the
                // header's showType2.
                CollectionUtils.forEach(header.videos,
                        (ShortVideoEntity item) -> {
                            item.showType = header.showType2;
                            dest.add(item);
                        });
                break;
        }
    }

    /**
     * false is passed where CatSpeakPresenterImpl passes its append flag, so the feed arrives as
     * one complete load.
     */
    private void showList(List fiList) throws Exception {
        view.onDataLoaded(false, fiList);
        view.onNoMoreData();
    }

    private void showError(Throwable throwable) throws Exception {
        view.onError(throwable);
    }

    @Override
    public final void fetchNextPage(int page) {

    }

    @Override
    public final int getInitialPage() {
        // Paging starts at 1, even though fetchPage never sends the page number.
        return 1;
    }
}
