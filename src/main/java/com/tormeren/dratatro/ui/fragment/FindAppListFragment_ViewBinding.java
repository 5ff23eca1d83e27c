/*
 * Extends the base pull-refresh binding: `super` binds the base fragment's views first, then the
 * title and right icon are bound here. `unbind` clears these two fields before calling
 * `super.unbind()`.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmyj_4399.nursery_rhyme.R;

public class FindAppListFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private FindAppListFragment target;

  public FindAppListFragment_ViewBinding(FindAppListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FindAppListFragment target = this.target;
    // A second unbind throws before super.unbind, so the base bindings are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvTitle = null;

    super.unbind();
  }
}
