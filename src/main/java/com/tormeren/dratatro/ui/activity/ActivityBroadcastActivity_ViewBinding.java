/*
 * Binds the activity's content frame from the inflated view on construction and releases it on
 * unbind; each instance can be unbound only once.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class ActivityBroadcastActivity_ViewBinding implements Unbinder {
  private ActivityBroadcastActivity target;

  public ActivityBroadcastActivity_ViewBinding(ActivityBroadcastActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view is not a FrameLayout.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mframelayout, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    ActivityBroadcastActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
