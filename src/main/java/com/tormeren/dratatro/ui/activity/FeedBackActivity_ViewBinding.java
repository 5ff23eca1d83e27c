/*
 * Binds a FeedBackActivity's text inputs, submit button, toolbar views and a placeholder view from
 * a root view, and clears them again on unbind. Construction fills the fields, unbind empties
 * them, and a second unbind throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.xmyj_4399.nursery_rhyme.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View view) {
    this.target = target;
    target.edtContent = Utils.findRequiredViewAsType(view, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.edConnect = Utils.findRequiredViewAsType(view, R.id.edConnect, "field 'edConnect'", ClearEditText.class);
    target.submit = Utils.findRequiredViewAsType(view, R.id.submit, "field 'submit'", Button.class);
    target.toolbarBack = Utils.findRequiredViewAsType(view, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'toolbarTitle'", TextView.class);
    // The untyped lookup hands placeHolder a plain View with no cast, but it still fails if the id
    // is absent.
    target.placeHolder = Utils.findRequiredView(view, R.id.place_holder, "field 'placeHolder'");
  }


  @Override
  public final void unbind() {
    FeedBackActivity target = this.target;
    // A null target means unbind already ran, and repeating it is treated as an error.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.edtContent = null;
    target.edConnect = null;
    target.submit = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.placeHolder = null;
  }
}
