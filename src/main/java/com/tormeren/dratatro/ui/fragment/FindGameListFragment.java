package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeren.dratatro.delegate.AdTypeDelegate;
import com.tormeren.dratatro.delegate.GameListDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.mvp.contract.FindListDetailContract;
import com.tormeren.dratatro.mvp.presenter.impl.FindListDetailPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 功       能:益智游戏（"game_list" 的全部游戏，与边学边玩同一个列表页）
 */
public class FindGameListFragment extends BasePullRefreshFragment implements
    FindListDetailContract.FindListDetailView {
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    FindListDetailPresenterImpl presenter;

    public FindGameListFragment() {
        // Same list presenter as the app list, keyed by the games' list id.
        presenter = new FindListDetailPresenterImpl("game_list");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }

    @Override
    protected void initRecyclerView() {
        adapter.add2(footer);
        adapter.add2(new PullRefreshFooterDelegate());
        adapter.add2(new GameListDelegate());
        // Entries of other types keep the app row (open or download), as in the app list.
        adapter.add2(new AdTypeDelegate());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected void onPullRefresh() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadData();
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("益智游戏");
    }
}
