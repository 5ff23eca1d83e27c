/*
 * Wires the views of Mp3Activity's layout into its fields and later clears them. The constructor
 * looks up thirteen ids under the given root view and assigns each result to the matching activity
 * field. unbind nulls those same thirteen fields and drops its own reference, so each binding can
 * be cleared once only.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mob.tools.gui.ScrollableGridView;
import com.dratatro.common.widget.tablayout.SlidingTabLayout;
import com.xmyj_4399.nursery_rhyme.R;

public class Mp3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on this to reject a second call.
   */
  private Mp3Activity target;

  /**
   * source must be the root view that contains every id listed below.
   */
  public Mp3Activity_ViewBinding(Mp3Activity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
    // the view has another type. A layout without any one of these views therefore fails during
    // construction instead of at first use.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.musicPlayer = Utils.findRequiredViewAsType(source, R.id.music_player, "field 'musicPlayer'", ViewGroup.class);
    target.mHeaderGridView = Utils.findRequiredViewAsType(source, R.id.mp3_music_home_header_gridView, "field 'mHeaderGridView'", ScrollableGridView.class);
    target.mBtnLeftImg = Utils.findRequiredViewAsType(source, R.id.mp3_index_activity_btnLeftImg, "field 'mBtnLeftImg'", SimpleDraweeView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.mp3_index_activity_btnLeftText, "field 'mLeftText'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.mp3_index_activity_btnLeft, "field 'mBtnLeft'", LinearLayout.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.mp3_index_activity_btnRightImg, "field 'mRightImg'", SimpleDraweeView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.mp3_index_activity_btnRightText, "field 'mRightText'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.mp3_index_activity_btnRight, "field 'mBtnRight'", LinearLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightImage = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    Mp3Activity target = this.target;
    // The local copy is checked and this.target is cleared before the view fields, so a repeated
    // unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views, and any later dereference of
    // them throws NullPointerException.
    target.pager = null;
    target.tab = null;
    target.musicPlayer = null;
    target.mHeaderGridView = null;
    target.mBtnLeftImg = null;
    target.mLeftText = null;
    target.mBtnLeft = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mBtnRight = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRightImage = null;
  }
}
