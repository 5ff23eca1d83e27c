/*
 * Wires BabyInfoSetActivity to its layout. The constructor looks up each required view, stores it
 * in the activity's fields and attaches click and checked listeners that forward to the activity's
 * handlers. unbind reverses all of this exactly once: it clears the fields, detaches the listeners
 * and drops the view references.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.ClearEditText;
import com.xmyj_4399.nursery_rhyme.R;

public class BabyInfoSetActivity_ViewBinding implements Unbinder {
  private BabyInfoSetActivity target;

  /**
   * Each View field below keeps a view that has a listener attached, so unbind can detach that
   * listener after the activity's own fields are cleared.
   */
  private View linBabyAgeView;

  private View babyPrinceView;

  private View babyPrincessView;

  private View llBabyIconView;

  private View saveButtonView;

  public BabyInfoSetActivity_ViewBinding(final BabyInfoSetActivity target, View source) {
    this.target = target;

    target.tvBabyAge = Utils.findRequiredViewAsType(source, R.id.tvBabyAge, "field 'tvBabyAge'", TextView.class);
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.linBabyAge, "field 'linBabyAge' and method 'selectBabyAge'");
    target.linBabyAge = Utils.castView(view, R.id.linBabyAge, "field 'linBabyAge'", LinearLayout.class);
    linBabyAgeView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after a previous one, so a
    // double tap does not open the age popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.selectBabyAge();
      }
    });
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
    target.dvBabyIcon = Utils.findRequiredViewAsType(source, R.id.dvBabyIcon, "field 'dvBabyIcon'", ImageView.class);
    // Both gender buttons forward to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.baby_prince, "field 'babyPrince' and method 'OnCheckedChangeListener'");
    target.babyPrince = Utils.castView(view, R.id.baby_prince, "field 'babyPrince'", RadioButton.class);
    babyPrinceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    target.ivCheckStatus = Utils.findRequiredViewAsType(source, R.id.ivCheckStatus, "field 'ivCheckStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.baby_princess, "field 'babyPrincess' and method 'OnCheckedChangeListener'");
    target.babyPrincess = Utils.castView(view, R.id.baby_princess, "field 'babyPrincess'", RadioButton.class);
    babyPrincessView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    target.edNickname = Utils.findRequiredViewAsType(source, R.id.edNickname, "field 'edNickname'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.llBabyIcon, "field 'llBabyIcon' and method 'selectBabyIcon'");
    target.llBabyIcon = Utils.castView(view, R.id.llBabyIcon, "field 'llBabyIcon'", LinearLayout.class);
    llBabyIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.selectBabyIcon();
      }
    });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.baby_gender, "field 'mRadioGroup'", RadioGroup.class);
    // The save button is not stored in any activity field; only its click listener is bound, and
    // it is kept here just so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btSaveBabyInfo, "method 'saveBabyInfo'");
    saveButtonView = view;
    // Debouncing here also keeps a rapid double tap from sending two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View source) {
        target.saveBabyInfo();
      }
    });
  }

  @Override
  public final void unbind() {
    BabyInfoSetActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBabyAge = null;
    target.linBabyAge = null;
    target.linParent = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.dvBabyIcon = null;
    target.babyPrince = null;
    target.ivCheckStatus = null;
    target.babyPrincess = null;
    target.edNickname = null;
    target.llBabyIcon = null;
    target.mRadioGroup = null;

    // Listeners are detached after the fields are nulled so the views no longer call into the
    // released activity.
    linBabyAgeView.setOnClickListener(null);
    linBabyAgeView = null;
    ((CompoundButton) babyPrinceView).setOnCheckedChangeListener(null);
    babyPrinceView = null;
    ((CompoundButton) babyPrincessView).setOnCheckedChangeListener(null);
    babyPrincessView = null;
    llBabyIconView.setOnClickListener(null);
    llBabyIconView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
