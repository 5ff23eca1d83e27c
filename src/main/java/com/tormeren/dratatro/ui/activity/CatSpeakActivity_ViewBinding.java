/*
 * Binds the content frame of CatSpeakActivity from the inflated view and clears it on unbind;
 * calling unbind twice throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class CatSpeakActivity_ViewBinding implements Unbinder {
  private CatSpeakActivity target;

  public CatSpeakActivity_ViewBinding(CatSpeakActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing or the view is not a
    // FrameLayout.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mframelayout, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    CatSpeakActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind throw at the check above.
    this.target = null;

    target.mContentView = null;
  }
}
