/*
 * Shows a pull-to-refresh list titled "边学边玩", whose data comes from a
 * `FindListDetailPresenterImpl` created for "app_list". The base fragment calls `loadMore` and
 * `onPullRefresh`, which forward to the presenter. The view is attached to the presenter in
 * `onAttach`, `onActivityCreated` and `onResume`. A first load is requested in both
 * `onViewCreated` and `onActivityCreated`.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeren.dratatro.delegate.AdTypeDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.mvp.contract.FindListDetailContract;
import com.tormeren.dratatro.mvp.presenter.impl.FindListDetailPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 功       能:边学边玩
 */
public class FindAppListFragment extends BasePullRefreshFragment implements
    FindListDetailContract.FindListDetailView {
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Created in the constructor and never reassigned in this class, so it exists before onAttach
     * first uses it.
     */
    FindListDetailPresenterImpl presenter;

    public FindAppListFragment() {
        presenter = new FindListDetailPresenterImpl("app_list");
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
        // The footer field comes from the base fragment and is registered first, followed by the
        // pull-refresh footer and the ad row delegates.
        adapter.add2(footer);
        adapter.add2(new PullRefreshFooterDelegate());
        adapter.add2(new AdTypeDelegate());
        // Uses a vertical single-column list, unlike the grid screens.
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
        // attachView is also called from onResume and onActivityCreated, so the view may be attached more than once.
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
        tvTitle.setText("边学边玩");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attachView(this);
        presenter.loadData();
    }
}
