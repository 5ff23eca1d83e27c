/*
 * Binds six view fields of a DownloadingAudioFragment to views looked up by id in a given source
 * view, then clears them on unbind. The constructor does every lookup at once. unbind works a
 * single time, leaving those fields null.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.pullrefresh.NrPullRefreshLayout;
import com.xmyj_4399.nursery_rhyme.R;

public class DownloadingAudioFragment_ViewBinding implements Unbinder {
  private DownloadingAudioFragment target;

  public DownloadingAudioFragment_ViewBinding(DownloadingAudioFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view has another type. The quoted field name
    // is used in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mRefreshLayout'", NrPullRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.tvMemoryInfo = Utils.findRequiredViewAsType(source, R.id.tvMemoryInfo, "field 'tvMemoryInfo'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
  }

  @Override
  public final void unbind() {
    DownloadingAudioFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment holds no references to these views after unbinding.
    target.mRefreshLayout = null;
    target.mRecyclerview = null;
    target.tvMemoryInfo = null;
    target.ivRight = null;
    target.toolbar = null;
    target.tvCache = null;
  }
}
