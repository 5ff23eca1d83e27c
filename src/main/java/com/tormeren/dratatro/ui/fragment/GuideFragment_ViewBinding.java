/*
 * Writes the guide's views, found by id in the given source view, into GuideFragment's fields and
 * nulls them again on unbind.
 */
package com.tormeren.dratatro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * Binds the guide's pager, page dots and buttons to GuideFragment and clears them on unbind.
 */
public class GuideFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private GuideFragment target;

  /**
   * Only a source view is accepted, because a fragment has no window; the caller passes in its
   * inflated view.
   */
  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    // tvTryNow is bound as an ImageView whatever its name suggests, so the layout must hold an
    // ImageView under tv_try_now.
    target.tvTryNow = Utils.findRequiredViewAsType(source, R.id.tv_try_now, "field 'tvTryNow'", ImageView.class);
    target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    // Dropping these references lets the old view tree be freed while the fragment instance itself
    // is kept.
    target.viewpager = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radioGroup = null;
    target.tvSkip = null;
    target.tvTryNow = null;
    target.tvToLogin = null;
  }
}
