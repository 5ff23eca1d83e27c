/*
 * ButterKnife binding that sets toolbarTitle from the tvTitle view after the base binding runs,
 * and on unbind clears it before delegating to the base.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class CatBroadcastFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private CatBroadcastFragment target;

  public CatBroadcastFragment_ViewBinding(CatBroadcastFragment target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CatBroadcastFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    super.unbind();
  }
}
