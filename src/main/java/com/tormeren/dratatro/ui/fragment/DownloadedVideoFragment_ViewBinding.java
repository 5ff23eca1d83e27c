/*
 * Binds a DownloadedVideoFragment's refresh layout and list fields to views under a root view,
 * with the same lifecycle as the audio binding. The constructor fills both fields, and one unbind
 * call nulls them and drops the target.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

public class DownloadedVideoFragment_ViewBinding implements Unbinder {
    private DownloadedVideoFragment target;

    public DownloadedVideoFragment_ViewBinding(DownloadedVideoFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mRefreshLayout'", NrPullRefreshLayout.class);
        // The video fragment uses the same pull_refresh and list ids as the audio one.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        DownloadedVideoFragment target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no reference to either view.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
