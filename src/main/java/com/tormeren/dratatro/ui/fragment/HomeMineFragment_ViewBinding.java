/*
 * Wires the views of HomeMineFragment's layout into the fragment's fields and later clears them
 * again. The constructor looks up each view by resource id inside the source view and assigns it
 * straight into the fragment's field, so the fragment must already exist and source must be the
 * inflated layout. unbind then nulls every one of those same fields. The binding holds the
 * fragment only between these two calls, which is how a repeated unbind is detected.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tormeren.dratatro.ui.widget.DrawableCenterTextView;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings through that interface
 * without knowing this concrete class.
 */
public class HomeMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private HomeMineFragment target;

  public HomeMineFragment_ViewBinding(HomeMineFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field string, if the id is absent from
    // source or the view is not of the requested class. A layout missing any of these ids
    // therefore fails here at bind time rather than later with a null field.
    target.root = Utils.findRequiredViewAsType(source, R.id.rlayout_root, "field 'root'", RelativeLayout.class);
    target.dctSetting = Utils.findRequiredViewAsType(source, R.id.dctSetting, "field 'dctSetting'", DrawableCenterTextView.class);
    target.mineBabyIcon = Utils.findRequiredViewAsType(source, R.id.mine_baby_icon, "field 'mineBabyIcon'", ImageView.class);
    target.mineBabyGender = Utils.findRequiredViewAsType(source, R.id.mine_baby_gender, "field 'mineBabyGender'", TextView.class);
    target.mineAgeOrForward = Utils.findRequiredViewAsType(source, R.id.mine_age_forward, "field 'mineAgeOrForward'", TextView.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", RelativeLayout.class);
    target.dctCache = Utils.findRequiredViewAsType(source, R.id.dctCache, "field 'dctCache'", DrawableCenterTextView.class);
    target.dctFavorite = Utils.findRequiredViewAsType(source, R.id.dctFavorite, "field 'dctFavorite'", DrawableCenterTextView.class);
    target.mineHistory = Utils.findRequiredViewAsType(source, R.id.mine_history, "field 'mineHistory'", DrawableCenterTextView.class);
    target.mineSongLl = Utils.findRequiredViewAsType(source, R.id.mine_song_ll, "field 'mineSongLl'", DrawableCenterTextView.class);
    target.mainMineRestSetting = Utils.findRequiredViewAsType(source, R.id.main_mine_rest_setting, "field 'mainMineRestSetting'", DrawableCenterTextView.class);
    target.mineFeedbackLl = Utils.findRequiredViewAsType(source, R.id.mine_feedback_ll, "field 'mineFeedbackLl'", DrawableCenterTextView.class);
    target.mineRecommendLl = Utils.findRequiredViewAsType(source, R.id.mine_recommend_ll, "field 'mineRecommendLl'", DrawableCenterTextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.vAbout = Utils.findRequiredView(source, R.id.mine_about, "field 'vAbout'");
    target.mineScanCodeImgDownload = Utils.findRequiredViewAsType(source, R.id.mine_scan_code_imgDownload, "field 'mineScanCodeImgDownload'", SimpleDraweeView.class);
    target.mineScanCodeImgFollow = Utils.findRequiredViewAsType(source, R.id.mine_scan_code_imgFollow, "field 'mineScanCodeImgFollow'", SimpleDraweeView.class);
    target.tvTitleQ1 = Utils.findRequiredViewAsType(source, R.id.tvTitleQ1, "field 'tvTitleQ1'", TextView.class);
    target.tvTitleQ2 = Utils.findRequiredViewAsType(source, R.id.tvTitleQ2, "field 'tvTitleQ2'", TextView.class);
    target.linQr1 = Utils.findRequiredViewAsType(source, R.id.linQr1, "field 'linQr1'", LinearLayout.class);
    target.linQr2 = Utils.findRequiredViewAsType(source, R.id.linQr2, "field 'linQr2'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    // Reading and clearing the stored target first means a second call hits the null check and
    // throws instead of silently nulling fields again.
    HomeMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the fragment instance from keeping its views reachable. This
    // list mirrors the constructor's assignments, so a field added there must also be cleared
    // here.
    target.root = null;
    target.dctSetting = null;
    target.mineBabyIcon = null;
    target.mineBabyGender = null;
    target.mineAgeOrForward = null;
    target.topview = null;
    target.dctCache = null;
    target.dctFavorite = null;
    target.mineHistory = null;
    target.mineSongLl = null;
    target.mainMineRestSetting = null;
    target.mineFeedbackLl = null;
    target.mineRecommendLl = null;
    target.vAbout = null;
    target.mineScanCodeImgDownload = null;
    target.mineScanCodeImgFollow = null;
    target.tvTitleQ1 = null;
    target.tvTitleQ2 = null;
    target.linQr1 = null;
    target.linQr2 = null;
  }
}
