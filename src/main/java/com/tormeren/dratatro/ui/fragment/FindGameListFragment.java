/*
 * Shows the puzzle-game list by reusing the app list page with the games' list id, a game row
 * delegate and its own title.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.tormeren.dratatro.delegate.AdTypeDelegate;
import com.tormeren.dratatro.delegate.GameListDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.mvp.presenter.impl.FindListDetailPresenterImpl;

/**
 * 功       能:益智游戏（"game_list" 的全部游戏，与边学边玩同一个列表页）
 */
public class FindGameListFragment extends FindAppListFragment {

    public FindGameListFragment() {
        // Same list presenter as the app list, keyed by the games' list id.
        presenter = new FindListDetailPresenterImpl("game_list");
    }

    @Override
    protected void initRecyclerView() {
        // footer comes from FindAppListFragment and is registered here because this override does
        // not call the parent's list setup.
        adapter.add2(footer);
        adapter.add2(new PullRefreshFooterDelegate());
        adapter.add2(new GameListDelegate());
        // Entries of other types keep the app row (open or download), as in the app list.
        adapter.add2(new AdTypeDelegate());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, so it replaces any title the parent sets there.
        tvTitle.setText("益智游戏");
    }
}
