/*
 * Shows a discovery list in a linear pull-to-refresh layout built from banner, head, ad and list
 * delegates, with a search button in a custom title bar. Its presenter field is not created here;
 * it is filled by getActivityComponent().inject(this) in onAttach, which has to run before the
 * presenter is attached. Refresh is requested from onViewCreated and again from onActivityCreated,
 * while swipe refresh and paging go through onPullRefresh and loadMore, which both check the
 * presenter for null.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.delegate.DiscoveryHeadAd4Delegate;
import com.tormeren.dratatro.delegate.DiscoveryHeadDelegate;
import com.tormeren.dratatro.delegate.DiscoveryListDelegate;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SlideBannerDelegate;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.mvp.view.ListView2;
import com.tormeren.dratatro.mvp.contract.HomeFindContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFindFragment extends BasePullRefreshFragment implements ListView2, HomeFindContract.HomeFindView {

    @BindView(R.id.toolbar_right_image)
    ImageView toolbarRightImage;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitle;

    private List<Object> items = new ArrayList<>();
    /**
     * Assigned by injection in onAttach; onPullRefresh and loadMore skip their call while it is
     * still null.
     */
    BasePullRefreshPresenter presenter;

    @Override
    protected final void initRecyclerView() {
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        adapter.add(new SlideBannerDelegate(getActivity()));
        adapter.add(new DiscoveryHeadDelegate(getActivity()));
        adapter.add(new DiscoveryHeadAd4Delegate(getActivity()));
        adapter.add(new DiscoveryListDelegate(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected final void onPullRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected final void loadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Injection comes before super.onAttach and attach so presenter is set by the time
        // attach(this) runs.
        getActivityComponent().inject(this);
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-attached on every resume, in addition to onAttach and onActivityCreated.
        presenter.attach(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh is requested here and again in onActivityCreated.
        presenter.refresh();
        toolbarTitle.setText(R.string.main_discovery);
        ViewUtils.setOnClick(this::onBackClick, toolbarRightImage);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attach(this);
        presenter.refresh();
    }

    private void onBackClick(View view) {
        // Offline, a dialog with a network message and an acknowledge button is shown, and search
        // is neither opened nor tracked.
        if (!NetworkUtils.isConnected()) {
            DialogFactory.showNetworkDialog(getFragmentManager(),
                    ResourceUtils.getString3(R.string.network_unconnected),
                    ResourceUtils.getString3(R.string.i_see));
            return;
        }
        // Search opens with the argument 1, then the search button press is tracked.
        Navigator.openSearch(getActivity(), 1);
        AnalyticsFacade.trackYmSsAnniu(getActivity());
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_layout_refresh;
    }

    @Override
    protected final int getIndicatorLayout() {
        return R.layout.app_home_special_titlebar_layout;
    }
}
