/*
 * Shows a list that a FindListDetailPresenterImpl loads for "news_list", with the same refresh and
 * header setup as the broadcast fragment but a different row delegate and default title. Unlike
 * the two broadcast screens, loadMore forwards to the presenter, so an idle scroll that reaches
 * the last row asks for more.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeren.dratatro.delegate.CatSpeakDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.mvp.contract.CatBroadcastContract;
import com.tormeren.dratatro.mvp.presenter.impl.FindListDetailPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

public class CatSpeakListFragment extends BasePullRefreshFragment implements CatBroadcastContract.CatBroadcastView {
    FindListDetailPresenterImpl presenter = new FindListDetailPresenterImpl("news_list");
    @BindView(R.id.tvTitle)
    TextView toolbarTitle;

    /**
     * No arguments are set, so the header shows the default title.
     */
    public static CatSpeakListFragment newInstance() {
        return new CatSpeakListFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_layout_refresh;
    }

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }

    /**
     * Called by the base scroll listener once the last row is visible, the list is laid out and
     * the footer is not NO_MORE.
     */
    @Override
    protected void loadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected void onPullRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        String title = extras == null ? "" : extras.getString("NrTitle");
        // An empty or missing "NrTitle" falls back to the default title.
        toolbarTitle.setText(TextUtils.isEmpty(title) ? "猫小帅说" : title);
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected void initRecyclerView() {
        // The footer is added before the delegates, so it is the first row until the first full
        // load replaces the items.
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(new CatSpeakDelegate(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
