/*
 * Binds PlayHistoryActivity's four view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup is required and passes a field description. unbind
 * nulls the stored target first, so a second call throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class PlayHistoryActivity_ViewBinding implements Unbinder {
  private PlayHistoryActivity target;

  public PlayHistoryActivity_ViewBinding(PlayHistoryActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted text names the field that failed.
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
    target.toolbarHistoryClear = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'toolbarHistoryClear'", TextView.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    PlayHistoryActivity target = this.target;
    // A second unbind finds target already null and fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackImage = null;
    target.toolbarHistoryClear = null;
    target.toolbarTitleText = null;
    target.recyclerview = null;
  }
}
