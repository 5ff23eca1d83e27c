/*
 * Shows the list that a FindListDetailPresenterImpl loads for "activity_list", in a
 * pull-to-refresh page with a titled header. The presenter attaches in onAttach and refreshes once
 * the view exists; a pull calls refresh again, and the base class turns the results into rows.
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

import com.tormeren.dratatro.delegate.CatBroadcastlistDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.mvp.contract.CatBroadcastContract;
import com.tormeren.dratatro.mvp.presenter.impl.FindListDetailPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 广播
 *
 */
public class CatBroadcastFragment extends BasePullRefreshFragment implements CatBroadcastContract.CatBroadcastView {

     /**
      * Created with the field, so it exists before onAttach calls attach.
      */
     FindListDetailPresenterImpl presenter = new FindListDetailPresenterImpl("activity_list");
    @BindView(R.id.tvTitle)
    TextView toolbarTitle;
    @Override
    protected int getContentLayoutId() {
        return R.layout.app_layout_refresh;
    }

    @Override
    protected int getIndicatorLayout() {
        return R.layout.app_common_head_layout;
    }

    @Override
    protected void loadMore() {
    }

    /**
     * A pull reloads through the presenter, and the results come back through the base class
     * callbacks.
     */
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
        // The title comes from the "NrTitle" argument; missing arguments or an empty value fall
        // back to the default text.
        String title = extras == null ? "" : extras.getString("NrTitle");
        toolbarTitle.setText(TextUtils.isEmpty(title) ? "猫小帅播报":title);
        if (presenter != null) {
            presenter.refresh();
        }
    }
    @Override
    protected void initRecyclerView() {
        // The footer entity is added first, so until data arrives it is the first row, which the
        // base onError reads as having no content.
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(new CatBroadcastlistDelegate(getActivity()));
        // A vertical linear layout, so the base end check uses findLastVisibleItemPosition.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
