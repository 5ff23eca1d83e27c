/*
 * Assigns ConfirmDialogFragment's content text view and two buttons from a root view. Each lookup
 * fails with an exception naming the field if its id is missing or the view has the wrong type.
 * unbind nulls all three fields and may be called only once, since target is cleared first and a
 * repeat throws.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  public ConfirmDialogFragment_ViewBinding(ConfirmDialogFragment target, View source) {
    this.target = target;

    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'contentTextView'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_btn, "field 'confirmBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  public final void unbind() {
    ConfirmDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.confirmBtn = null;
    target.cancelBtn = null;
  }
}
