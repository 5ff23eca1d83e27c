/*
 * Butter Knife binding: the constructor looks up the icon and text views in the item view and
 * assigns them to the holder. unbind clears them, so the holder no longer refers to those views.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * Binding that fills the tab holder's icon and text fields from the item view
 * (app_activity_main_tab_recycler_item).
 */
public class MainTabDelegate$ViewHolder_ViewBinding implements Unbinder {
  private MainTabDelegate.ViewHolder target;

  public MainTabDelegate$ViewHolder_ViewBinding(MainTabDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RadioButton.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public final void unbind() {
    MainTabDelegate.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
  }
}
