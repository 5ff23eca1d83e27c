/*
 * Looks up the recycler list and the pull-refresh layout by id in the source view and stores them
 * on the fragment, then clears them on unbind. Subclass bindings call this constructor first and
 * call this unbind last.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

public class BasePullRefreshFragment_ViewBinding implements Unbinder {
    private BasePullRefreshFragment target;

    public BasePullRefreshFragment_ViewBinding(BasePullRefreshFragment target, View source) {
        this.target = target;

        // Both ids must resolve in source to views of the given types, or the required lookup
        // fails while binding.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mRefreshLayout'", NrPullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BasePullRefreshFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind call fail the null check
        // above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
