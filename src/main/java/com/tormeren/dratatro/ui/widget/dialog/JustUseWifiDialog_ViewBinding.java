/*
 * Assigns JustUseWifiDialog's two button fields as plain Views, with no type cast, failing only if
 * an id is missing. unbind nulls them once; a second call throws.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class JustUseWifiDialog_ViewBinding implements Unbinder {
  private JustUseWifiDialog target;

  public JustUseWifiDialog_ViewBinding(JustUseWifiDialog target, View source) {
    this.target = target;

    target.button1 = Utils.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button2 = Utils.findRequiredView(source, R.id.button2, "field 'button2'");
  }

  @Override
  public final void unbind() {
    JustUseWifiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.button2 = null;
  }
}
