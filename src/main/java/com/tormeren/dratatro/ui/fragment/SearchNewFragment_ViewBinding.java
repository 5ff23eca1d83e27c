/*
 * Puts the views of a search fragment's layout into its fields through ButterKnife's Utils
 * lookups, then sets those fields back to null on unbind so the fragment no longer holds them.
 * Unbind may be called only once per binding.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.xmyj_4399.nursery_rhyme.R;

public class SearchNewFragment_ViewBinding implements Unbinder {
  private SearchNewFragment target;

  public SearchNewFragment_ViewBinding(SearchNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given type,
    // and the error message names the field.
    target.edSerchKeyword = Utils.findRequiredViewAsType(source, R.id.edSerchKeyword, "field 'edSerchKeyword'", ClearEditText.class);
    target.toolbarRightImage = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind call fails at the check above.
    this.target = null;

    target.edSerchKeyword = null;
    target.toolbarRightImage = null;
    target.toolbar = null;
    target.recyclerview = null;
  }
}
