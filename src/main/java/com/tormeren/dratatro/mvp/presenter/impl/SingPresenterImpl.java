/*
 * Loads a paged song list from the song list service, turns each VideoInfo into a BabyShowItem and
 * hands the items to the view; the first page is kept as the presenter's own list, and later pages
 * are passed on by themselves.
 */
package com.tormeren.dratatro.mvp.presenter.impl;

import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.ResponseMapper;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.b.a.SongListService;
import com.tormeren.dratatro.dao.entity.BabyShowItem;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.error.ErrorResponse;
import com.tormeren.dratatro.helper.ResponseChecker;
import com.tormeren.dratatro.mvp.contract.SingContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SingPresenterImpl extends BasePullRefreshPresenter<SingContract.SingView> implements SingContract.SingPresenter {
    /**
     * Reused for each response: cleared and refilled with that page's converted items.
     */
    private List<BabyShowItem> songs = new ArrayList<>();//转化成相关的歌曲
    protected List<ListItem> songList = new ArrayList<>();

    @Override
    public void fetchPage(int page) {
        // Without a connection the first load shows the empty state and makes no request;
        // fetchNextPage has no such check.
        if (!NetworkUtils.isConnected()) {
            view.onEmpty();
        } else {
            requestSongs(false, page);
        }
    }

    @Override
    public void fetchNextPage(int page) {
        requestSongs(true, page);
    }

    private void requestSongs(boolean isLoadMore, int page) {
        ApiClient
                .create(SongListService.class)
                .fetchSongList(page)
                .compose(ResponseMapper::map)
                .compose(bindLifecycle())
                .subscribe(response -> handleSongs(page, isLoadMore, response), view::onError);//数据出错显示界面
    }

    /**
     * A failed response becomes an ErrorResponse and an empty one shows the empty state, and in
     * both cases page is left unchanged; otherwise page moves to the one just loaded.
     */
    private void handleSongs(int page, boolean isLoadMore, ApiResponse response) throws Exception {
        if (!ResponseChecker.isSuccess(response)) {
            view.onError(new ErrorResponse());
            return;
        }

        if (!ResponseChecker.hasContent(response)) {
            view.showEmpty();
            return;
        }

        this.page = page;
        songs.clear();
        CollectionUtils.forEach((Iterable<VideoInfo>) response.result, this::addSong); //添加VideoModel
        // Page 1 replaces songList and passes it whole; any other page passes only its own items.
        if (page == 1) { //绑定listItem
            songList.clear();
            songList.addAll(songs);
            view.onDataLoaded(isLoadMore, songList);
        } else { //绑定 VideoModel
            view.onDataLoaded(isLoadMore, songs);
        }
    }

    private void addSong(VideoInfo video) {
        BabyShowItem song = new BabyShowItem();
        song.imgUrl = video.cover;
        song.title = video.title;
        song.srcUrl = video.url;
        songs.add(song);
    }

    @Override
    public int getInitialPage() {
        return 1;
    }
}
