/*
 * Copies the MyFavoriteActivity views, looked up by id under a source view, into the activity's
 * fields when the binding is built. unbind later sets each of those fields back to null, so a
 * field is non-null only between construction and unbind. The activity is expected to create one
 * binding and call unbind on it once.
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

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MyFavoriteActivity target;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong class, so a bad layout
    // fails here rather than at first use.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.tvSpecialNum = Utils.findRequiredViewAsType(source, R.id.tvSpecialNum, "field 'tvSpecialNum'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tvVideoNum, "field 'tvVideoNum'", TextView.class);
    target.tvAudioNum = Utils.findRequiredViewAsType(source, R.id.tvAudioNum, "field 'tvAudioNum'", TextView.class);
    target.rbSpecial = Utils.findRequiredViewAsType(source, R.id.rbSpecial, "field 'rbSpecial'", RadioButton.class);
    target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rbVideo, "field 'rbVideo'", RadioButton.class);
    target.rbAudio = Utils.findRequiredViewAsType(source, R.id.rbAudio, "field 'rbAudio'", RadioButton.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
    // The id must resolve to an NrToolbar, not just any toolbar view, or the cast check fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'toolbarTitle'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivEdit'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
  }

  @Override
  public final void unbind() {
    MyFavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so if the nulling below were interrupted a later unbind
    // would still be refused.
    this.target = null;

    // The fields nulled here match the fields set in the constructor, so a view added there needs
    // a matching line here.
    target.mRadioGroup = null;
    target.tvSpecialNum = null;
    target.tvVideoNum = null;
    target.tvAudioNum = null;
    target.rbSpecial = null;
    target.rbVideo = null;
    target.rbAudio = null;
    target.toolbarBack = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivEdit = null;
    target.viewpager = null;
  }
}
