/*
 * Assigns BabyShowExportDialog's title and content text views from a root view, failing on a
 * missing id or wrong type. unbind nulls both fields and works only once; a repeat call throws
 * because target was cleared.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class BabyShowExportDialog_ViewBinding implements Unbinder {
  private BabyShowExportDialog target;

  public BabyShowExportDialog_ViewBinding(BabyShowExportDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public final void unbind() {
    BabyShowExportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
