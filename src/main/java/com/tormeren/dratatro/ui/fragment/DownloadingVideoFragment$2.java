package com.tormeren.dratatro.ui.fragment;

import com.dratatro.common.widget.refresh.PullRefreshLayout;

/**
 * Pull-to-refresh handler for the downloading list.
 */
final class DownloadingVideoFragment$2 implements PullRefreshLayout.OnPullListener {
    final DownloadingVideoFragment fragment;

    DownloadingVideoFragment$2(DownloadingVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // A pull reloads the whole list from the repository.
        fragment.loadData();
    }
}
