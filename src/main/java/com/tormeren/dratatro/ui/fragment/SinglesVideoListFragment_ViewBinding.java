/*
 * Binds the toolbar views of a SinglesVideoListFragment from its inflated layout and releases them
 * again. The constructor lets the base binding wire its own views first, then fills four fragment
 * fields by id; unbind clears them in turn before handing off to the base class.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class SinglesVideoListFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private SinglesVideoListFragment fragment;

  public SinglesVideoListFragment_ViewBinding(SinglesVideoListFragment fragment,
      View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    fragment.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  public final void unbind() {
    SinglesVideoListFragment fragment = this.fragment;
    // The null field marks a binding already released, so a second unbind fails instead of
    // clearing the fields twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.ivTitle = null;
    fragment.ivRight = null;
    fragment.tvTitle = null;
    fragment.toolbar = null;
    super.unbind();
  }
}
