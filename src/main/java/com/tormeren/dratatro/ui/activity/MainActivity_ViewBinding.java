/*
 * Fills the home activity's tab grid and content frame fields from a root view, and nulls them
 * again on unbind; construct once, unbind once, since a second unbind throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * Binder for the home activity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    target.tab = Utils.findRequiredViewAsType(source, R.id.app_main_tab, "field 'tab'", GridView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.app_main_content, "field 'content'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    MainActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means any repeat call hits the check at the top.
    this.target = null;
    activity.tab = null;
    activity.content = null;
  }
}
