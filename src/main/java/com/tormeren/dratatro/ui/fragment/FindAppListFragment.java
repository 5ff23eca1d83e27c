package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeren.dratatro.delegate.AdListDelegate;
import com.tormeren.dratatro.delegate.PlainDelegateI;
import com.tormeren.dratatro.model.AppInfoEntity;
import com.tormeren.dratatro.event.HomeFindEvent;
import com.tormeren.dratatro.mvp.contract.FindListDetailContract;
import com.tormeren.dratatro.mvp.presenter.impl.FindListDetailPresenterImpl;
import com.tormeren.dratatro.mvp.view.ListDataView;
import com.tormeren.dratatro.util.Navigator2;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 功       能:边学边玩
 */
public class FindAppListFragment extends BasePullRefreshFragment implements
    ListDataView,
    FindListDetailContract.FindListDetailView {
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    FindListDetailPresenterImpl presenter;

    public FindAppListFragment() {
        // The presenter exists from construction, with the "app_list" key, so lifecycle callbacks
        // can attach the view before any view exists.
        presenter = new FindListDetailPresenterImpl("app_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_common_pullrefresh_list_layout;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.app_common_head_layout;
    }

    @Override
    protected void addDelegates() {
        // Delegates are registered in this order: load-state row, plain row, then the ad list row.
        adapter.add2(loadState);
        adapter.add2(new PlainDelegateI());
        adapter.add2(new AdListDelegate(this.getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadMore() {
        // The null check lets paging and reload calls run safely at any point.
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected void reloadData() {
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
        // This page has no right-hand action.
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("边学边玩");
        subscribe(HomeFindEvent.class, this::openFindDetail);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attachView(this);
        // Data is requested here as well as in onViewCreated.
        presenter.loadData();
    }

    private void openFindDetail(HomeFindEvent info) throws Exception {
        AppInfoEntity appInfo = info.findEntity;
        // Events carrying no entity are ignored.
        if (appInfo == null) return;
        Navigator2.navigate(this, appInfo.name, appInfo.url);
    }
}
