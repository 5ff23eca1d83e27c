/*
 * Wires the fragment's toolbar views into its fields after the parent binding has run, and clears
 * them on unbind. A binding must be constructed before unbind, and unbind may run only once.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class HomeBabyListenFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private HomeBabyListenFragment target;

  public HomeBabyListenFragment_ViewBinding(HomeBabyListenFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has another type.
    target.indexNavBtnSearch = Utils.findRequiredViewAsType(source, R.id.index_nav_btnSearch, "field 'indexNavBtnSearch'", ImageView.class);
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.ivCache, "field 'ivCache'", ImageView.class);
    target.toolbarHistoryImage = Utils.findRequiredViewAsType(source, R.id.toolbar_history_image, "field 'toolbarHistoryImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  public void unbind() {
    HomeBabyListenFragment target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexNavBtnSearch = null;
    target.ivCache = null;
    target.toolbarHistoryImage = null;
    target.toolbar = null;

    // This class clears its own fields before the parent releases its bindings.
    super.unbind();
  }
}
