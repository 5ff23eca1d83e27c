/*
 * Binds three toolbar views of a SpecialDetailListFragment by id onto its fields, after the base
 * pull-refresh binding has run, and nulls them again on unbind so the fragment keeps no views past
 * its layout.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class SpecialDetailListFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private SpecialDetailListFragment fragment;

  public SpecialDetailListFragment_ViewBinding(SpecialDetailListFragment fragment,
      View source) {
    super(fragment, source);
    this.fragment = fragment;
    // Each lookup is required, so a layout lacking one of these ids, or holding a view of another
    // type there, stops binding at this point.
    fragment.toolbarRightImage = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
    fragment.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    SpecialDetailListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.toolbarRightImage = null;
    fragment.toolbarTitle = null;
    fragment.toolbarBackImage = null;
    super.unbind();
  }
}
