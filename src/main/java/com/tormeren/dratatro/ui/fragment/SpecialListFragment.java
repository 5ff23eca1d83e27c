/*
 * Shows a two-column grid of special list items, fed by a presenter this fragment creates itself
 * rather than receiving through injection. onAttach attaches the view, and loadData turns the
 * "type" argument into the presenter's specialId before loading. Pull-to-refresh reloads the data
 * and posts a ReadyEvent on RxBus.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.delegate.PullRefreshFooterDelegate;
import com.tormeren.dratatro.delegate.SpecialListDelegate;
import com.tormeren.dratatro.footer.event.ReadyEvent;
import com.tormeren.dratatro.mvp.contract.SpecialListContract;
import com.tormeren.dratatro.mvp.presenter.impl.SpecialListPresenterImpl;
import com.xmyj_4399.nursery_rhyme.R;

public final class SpecialListFragment extends BasePullRefreshFragment
        implements SpecialListContract.SpecialListView {
    private SpecialListPresenterImpl presenter = new SpecialListPresenterImpl();

    @Override
    protected final int getContentLayoutId() {
        return R.layout.app_home_special_content;
    }

    @Override
    protected final int getIndicatorLayout() {
        return 0;
    }

    /**
     * The id is stored under "type", the key loadData reads back; the title is stored under
     * "title".
     */
    public static SpecialListFragment newInstance(String id, String title) {
        Bundle args = new Bundle();
        SpecialListFragment fragment = new SpecialListFragment();
        args.putString("type", id);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initRecyclerView() {
        adapter.add(footer);
        adapter.add(new PullRefreshFooterDelegate());
        // Delegates are added in this order: shared footer, pull-refresh footer, special list
        // delegate, with items laid out two per row.
        adapter.add(new SpecialListDelegate(getActivity()));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected final void loadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected final void onPullRefresh() {
        if (presenter != null) {
            presenter.loadData();
        }
        // The ReadyEvent is posted on every pull refresh, whether or not a presenter was present.
        RxBus.post(new ReadyEvent());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter loads here as well as in loadData.
        presenter.loadData();
    }

    @Override
    protected final void loadData() {
        // specialId is set before the load, so the request uses this fragment's argument.
        presenter.specialId = getArguments().getString("type");
        presenter.loadData();
        // Turns off the refresh layout and enables nested scrolling, and the base class load then
        // runs last.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        super.loadData();

    }
}
