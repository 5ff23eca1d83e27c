/*
 * Binds the fragment's toolbar back view, title, sing-count text, list button and count layout
 * from a source view, on top of the fields that its pull-refresh base binding sets. unbind clears
 * both sets.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class WantToSingFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
  private WantToSingFragment target;

  public WantToSingFragment_ViewBinding(WantToSingFragment target, View source) {
    // The base binding runs first, so the inherited fields are set before these.
    super(target, source);

    this.target = target;

    // exit is looked up without a type check, as a plain View.
    target.exit = Utils.findRequiredView(source, R.id.toolbar_back_image, "field 'exit'");
    target.tvMySingNum = Utils.findRequiredViewAsType(source, R.id.tvMySingNum, "field 'tvMySingNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btMySingList = Utils.findRequiredViewAsType(source, R.id.btMySingList, "field 'btMySingList'", Button.class);
    target.rlMySingNum = Utils.findRequiredViewAsType(source, R.id.rlMySingNum, "field 'rlMySingNum'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    WantToSingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exit = null;
    target.tvMySingNum = null;
    target.tvTitle = null;
    target.btMySingList = null;
    target.rlMySingNum = null;

    // The fragment's own fields are nulled before the base unbind clears the inherited ones; a
    // repeated call throws before it gets this far.
    super.unbind();
  }
}
