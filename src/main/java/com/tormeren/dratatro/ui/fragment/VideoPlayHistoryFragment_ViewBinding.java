/*
 * Binds the RecyclerView with id recyclerview from a source view into the fragment's
 * mRecyclerView, and releases it on unbind.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayHistoryFragment_ViewBinding implements Unbinder {
  private VideoPlayHistoryFragment target;

  public VideoPlayHistoryFragment_ViewBinding(VideoPlayHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a RecyclerView, and names the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    VideoPlayHistoryFragment target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
