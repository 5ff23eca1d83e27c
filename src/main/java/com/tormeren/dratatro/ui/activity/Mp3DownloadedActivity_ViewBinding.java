/*
 * Binds six views of Mp3DownloadedActivity's layout into its fields during construction and nulls
 * them again in unbind. It follows the same one-shot rule as the other binders: a second unbind
 * throws IllegalStateException.
 */
package com.tormeren.dratatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class Mp3DownloadedActivity_ViewBinding implements Unbinder {
  private Mp3DownloadedActivity target;

  public Mp3DownloadedActivity_ViewBinding(Mp3DownloadedActivity target, View source) {
    this.target = target;

    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
    // The field toolbarEditText is bound from the toolbar_right_text id, so the field name and the
    // id differ. Any missing id throws during construction.
    target.toolbarEditText = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'toolbarEditText'", TextView.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitleText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.musicPlayer = Utils.findRequiredViewAsType(source, R.id.music_player, "field 'musicPlayer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    Mp3DownloadedActivity target = this.target;
    // The guard plus the reset on the next line make unbind valid only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackImage = null;
    target.toolbarEditText = null;
    target.toolbarTitleText = null;
    target.mToolbar = null;
    target.recyclerview = null;
    target.musicPlayer = null;
  }
}
