/*
 * Binds SingleFavoriteFragment's five view fields to views found by id in the inflated layout, and
 * clears them on unbind. The fragment's onCreateView obtains this through ButterKnife.bind and
 * hands it to setUnbinder.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.xmyj_4399.nursery_rhyme.R;

public class SingleFavoriteFragment_ViewBinding implements Unbinder {
  private SingleFavoriteFragment target;

  /**
   * Each lookup requires the view to exist with the given type; ButterKnife's Utils throws with
   * the quoted field name when it is absent or of another type.
   */
  public SingleFavoriteFragment_ViewBinding(SingleFavoriteFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.myfavorite_video_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mContentViewPager'", FixedViewPager.class);
    target.radioButtonErge = Utils.findRequiredViewAsType(source, R.id.myfavorite_video_radioGroup_erge, "field 'radioButtonErge'", RadioButton.class);
    target.radioButtonStory = Utils.findRequiredViewAsType(source, R.id.myfavorite_video_radioGroup_gushi, "field 'radioButtonStory'", RadioButton.class);
    target.radioButtonGuShiDeng = Utils.findRequiredViewAsType(source, R.id.myfavorite_video_radioGroup_gushi_deng, "field 'radioButtonGuShiDeng'", RadioButton.class);
  }

  /**
   * Usable once: it drops its reference to the fragment and nulls each bound field, and a second
   * call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    SingleFavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mContentViewPager = null;
    target.radioButtonErge = null;
    target.radioButtonStory = null;
    target.radioButtonGuShiDeng = null;
  }
}
