/*
 * Adds Mp3SleepTipsDialogFragment's content text and confirm button bindings on top of
 * NetworkDialogFragment_ViewBinding. The super constructor binds the parent's fields first. unbind
 * clears this level's fields before calling super.unbind, and each level keeps its own target
 * reference.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class Mp3SleepTipsDialogFragment_ViewBinding extends NetworkDialogFragment_ViewBinding {
  private Mp3SleepTipsDialogFragment target;

  public Mp3SleepTipsDialogFragment_ViewBinding(Mp3SleepTipsDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    target.dialogConfirmBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_btn, "field 'dialogConfirmBtn'", Button.class);
  }

  @Override
  public final void unbind() {
    Mp3SleepTipsDialogFragment target = this.target;
    // A repeated unbind throws here, before super.unbind can run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContent = null;
    target.dialogConfirmBtn = null;

    super.unbind();
  }
}
