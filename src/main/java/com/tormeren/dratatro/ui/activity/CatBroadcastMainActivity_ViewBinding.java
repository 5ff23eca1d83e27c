/*
 * Binds the content frame of CatBroadcastMainActivity from the inflated view and clears it on
 * unbind; a second unbind throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class CatBroadcastMainActivity_ViewBinding implements Unbinder {
  private CatBroadcastMainActivity target;

  public CatBroadcastMainActivity_ViewBinding(CatBroadcastMainActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the layout has no FrameLayout with this id.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mframelayout, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    CatBroadcastMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.mContentView = null;
  }
}
