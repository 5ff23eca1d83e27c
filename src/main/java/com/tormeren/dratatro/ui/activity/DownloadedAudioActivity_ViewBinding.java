/*
 * Looks up each view of the downloaded-audio screen by id in a source view and writes it straight
 * into the activity's package-visible fields; unbind later nulls those same fields. The
 * constructor must run after the layout is set, because every lookup is required. unbind may be
 * called only once, and a second call throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Binds the views of DownloadedAudioActivity from my_downloaded_video_activity, the layout it
 * shares with DownloadedVideoActivity, and clears them again on unbind.
 */
public class DownloadedAudioActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the binding as cleared.
   */
  private DownloadedAudioActivity target;

  @UiThread
  public DownloadedAudioActivity_ViewBinding(DownloadedAudioActivity target) {
    // The window's decor view is the search root, so the ids are found anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadedAudioActivity_ViewBinding(DownloadedAudioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type; the quoted text is used only in that message.
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'toolbarTitleText'", TextView.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    target.radioRhyme = Utils.findRequiredViewAsType(source, R.id.radioRhyme, "field 'radioRhyme'", RadioButton.class);
    target.radioStory = Utils.findRequiredViewAsType(source, R.id.radioStory, "field 'radioStory'", RadioButton.class);
    target.radioPoem = Utils.findRequiredViewAsType(source, R.id.radioPoem, "field 'radioPoem'", RadioButton.class);
    target.txtRhymeCount = Utils.findRequiredViewAsType(source, R.id.txtRhymeCount, "field 'txtRhymeCount'", TextView.class);
    target.txtStoryCount = Utils.findRequiredViewAsType(source, R.id.txtStoryCount, "field 'txtStoryCount'", TextView.class);
    target.txtPoemCount = Utils.findRequiredViewAsType(source, R.id.txtPoemCount, "field 'txtPoemCount'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above instead of nulling the
    // fields a second time.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so after unbind the old
    // view tree is not held through them.
    target.toolbarTitleText = null;
    target.toolbarBackImage = null;
    target.ivRight = null;
    target.viewpager = null;
    target.radioRhyme = null;
    target.radioStory = null;
    target.radioPoem = null;
    target.txtRhymeCount = null;
    target.txtStoryCount = null;
    target.txtPoemCount = null;
    target.radioGroup = null;
    target.toolbar = null;
  }
}
