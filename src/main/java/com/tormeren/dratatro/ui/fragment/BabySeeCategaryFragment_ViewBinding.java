/*
 * Extends the pull-to-refresh fragment binding with three more fields: the title image, the
 * right-hand image and the toolbar. The constructor lets the parent binding handle the same
 * fragment and root first, then binds its own views. unbind clears this class's fields before
 * handing over to the parent's unbind, in reverse order of binding.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class BabySeeCategaryFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private BabySeeCategaryFragment target;

  public BabySeeCategaryFragment_ViewBinding(BabySeeCategaryFragment target, View source) {
    // The parent binding must receive the same fragment and root view before the subclass's own
    // lookups below.
    super(target, source);

    // This class keeps its own typed reference because the parent's target field is private to the
    // parent.
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  public void unbind() {
    BabySeeCategaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.ivRight = null;
    target.toolbar = null;

    // The parent runs last, so a repeated unbind throws here first and never reaches the parent.
    super.unbind();
  }
}
