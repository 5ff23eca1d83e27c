/*
 * Shows a broadcast list from an injected BroadcastListPresenterImpl in a pull-to-refresh page
 * with a back button and a title. Injection and attach happen in onAttach, a refresh starts when
 * the view is created, and the base class turns presenter results into rows.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.tormeren.dratatro.delegate.BroadcastActivityDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.mvp.contract.BroadcastListContract;
import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

public class CatBroadcastListFragment extends BasePullRefreshFragment implements BroadcastListContract.BroadcastView {
    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBack;
    @BindView(R.id.tvTitle)
    TextView toolbarTitle;
    @Inject
    BroadcastListPresenterImpl presenter;

    /**
     * No arguments are set, so the header falls back to the default title.
     */
    public static CatBroadcastListFragment newInstance() {
        CatBroadcastListFragment fragment = new CatBroadcastListFragment();
        return fragment;
    }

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

    @Override
    protected void onPullRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attach, or presenter would still be null when attach is
        // called on it.
        getActivityComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh starts before the title and back button are set; the response arrives
        // through the base callbacks.
        if (presenter != null) {
            presenter.refresh();
        }
        Bundle extras = getArguments();
        String title = extras == null ? "" : extras.getString("NrTitle");
        toolbarTitle.setText(TextUtils.isEmpty(title) ? "猫小帅播报":title);
        // A tap on the back image finishes the hosting activity.
        ViewUtils.setOnClickListener(v -> onBackClick(v), toolbarBack);
    }

    @Override
    protected void initRecyclerView() {
        // The footer goes in first, then the footer delegate and the row delegate, so the footer
        // is the first row until data loads, which the base onError checks.
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(new BroadcastActivityDelegate(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Leaves the screen by finishing the whole host activity, not just this fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }
}
