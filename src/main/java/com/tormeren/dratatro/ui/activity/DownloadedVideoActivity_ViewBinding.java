/*
 * Wires a DownloadedVideoActivity's view fields to views found in an inflated layout, and later
 * clears them. The constructor looks up each view by resource id inside the given root view and
 * assigns it to the matching field, so the layout must already contain all twelve ids. unbind then
 * nulls those same fields and may run only once per binding.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class DownloadedVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private DownloadedVideoActivity target;

  public DownloadedVideoActivity_ViewBinding(DownloadedVideoActivity target,
      View view) {
    this.target = target;
    // Each lookup carries the name of the field it fills, so a missing or wrongly typed view fails
    // right here with that name in the error instead of surfacing later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(view, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'toolbarTitleText'", TextView.class);
    target.radioRhyme = Utils.findRequiredViewAsType(view, R.id.radioRhyme, "field 'radioRhyme'", RadioButton.class);
    target.radioStory = Utils.findRequiredViewAsType(view, R.id.radioStory, "field 'radioStory'", RadioButton.class);
    target.radioPoem = Utils.findRequiredViewAsType(view, R.id.radioPoem, "field 'radioPoem'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.txtRhymeCount = Utils.findRequiredViewAsType(view, R.id.txtRhymeCount, "field 'txtRhymeCount'", TextView.class);
    target.txtStoryCount = Utils.findRequiredViewAsType(view, R.id.txtStoryCount, "field 'txtStoryCount'", TextView.class);
    target.txtPoemCount = Utils.findRequiredViewAsType(view, R.id.txtPoemCount, "field 'txtPoemCount'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
  }


  @Override
  public final void unbind() {
    DownloadedVideoActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference is what makes any later unbind call throw.
    this.target = null;
    // Drops every reference the constructor set, so the activity keeps no views after unbinding.
    target.toolbar = null;
    target.toolbarBackImage = null;
    target.ivRight = null;
    target.toolbarTitleText = null;
    target.radioRhyme = null;
    target.radioStory = null;
    target.radioPoem = null;
    target.radioGroup = null;
    target.txtRhymeCount = null;
    target.txtStoryCount = null;
    target.txtPoemCount = null;
    target.viewpager = null;
  }
}
