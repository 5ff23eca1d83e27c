/*
 * Fills three toolbar-related fields of the fragment (title text, right-hand image and the
 * toolbar) from views found in the root view passed to the constructor. unbind clears them again.
 * The constructor binds once, and unbind may then run once, because a second unbind finds no
 * target and throws.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class BabyListenSpecialFragment_ViewBinding implements Unbinder {
  private BabyListenSpecialFragment target;

  public BabyListenSpecialFragment_ViewBinding(BabyListenSpecialFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view there is not of the named
    // class, so the fragment never holds a wrong-typed view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  public void unbind() {
    BabyListenSpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call hit the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.toolbar = null;
  }
}
