/*
 * Binds HomeFindFragment's toolbar image and title views from the inflated view on top of the base
 * fragment's bindings, and clears them again on unbind.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class HomeFindFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private HomeFindFragment target;

  public HomeFindFragment_ViewBinding(HomeFindFragment target, View view) {
    super(target, view);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type; the
    // quoted string names the field in that error.
    target.toolbarRightImage = Utils.findRequiredViewAsType(view, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    HomeFindFragment target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRightImage = null;
    target.toolbarTitle = null;

    // This class's own fields are cleared before the base class clears its bindings.
    super.unbind();
  }
}
