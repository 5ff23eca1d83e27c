/*
 * Binds RestTimeSetActivity's list, back button and title fields to views found by id under a
 * source view, and clears them on unbind. Each lookup is required and passes a field description.
 * unbind nulls the stored target first, so it works only once.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class RestTimeSetActivity_ViewBinding implements Unbinder {
  private RestTimeSetActivity target;

  public RestTimeSetActivity_ViewBinding(RestTimeSetActivity target, View source) {
    this.target = target;

    // A missing view or a wrong view type fails here, with the quoted field named.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    RestTimeSetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
  }
}
