/*
 * Binds the downloading-video fragment's six views: the constructor looks each one up by id in
 * `source` and assigns it to the fragment field. `unbind` clears the fields and the stored target,
 * so a second `unbind` throws `IllegalStateException`.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

public class DownloadingVideoFragment_ViewBinding implements Unbinder {
  private DownloadingVideoFragment target;

  public DownloadingVideoFragment_ViewBinding(DownloadingVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mRefreshLayout'", NrPullRefreshLayout.class);
    target.mRecyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.ivRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
    target.tvMemoryInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMemoryInfo, "field 'tvMemoryInfo'", TextView.class);
    target.tvCache = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadingVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the null check above instead of
    // clearing the fields twice.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerview = null;
    target.ivRight = null;
    target.toolbar = null;
    target.tvMemoryInfo = null;
    target.tvCache = null;
  }
}
