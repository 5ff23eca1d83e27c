/*
 * Looks up the full-screen player's views under a given root view and stores them in the
 * activity's fields, then nulls those fields on unbind. All lookups happen in the constructor;
 * unbind works once, and a second call throws.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.video.widget.NrVideoView;
import com.dratatro.video.widget.VideoController;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * Binder for full-screen playback UI.
 */
public class FullScreenPlayActivity_ViewBinding implements Unbinder {
  private FullScreenPlayActivity target;

  /**
   * The required-view helpers throw if an id is absent from source or, for typed lookups, if the
   * view has another class, and the quoted string names the field in that error.
   */
  public FullScreenPlayActivity_ViewBinding(FullScreenPlayActivity target, View source) {
    this.target = target;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoView'", NrVideoView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.video_player_top_layout, "field 'topBar'", RelativeLayout.class);
    // back and pause stay plain View, so no type is checked for them.
    target.back = Utils.findRequiredView(source, R.id.video_player_btnBack, "field 'back'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.video_player_txtTitle, "field 'textTitle'", TextView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.include_controller, "field 'controller'", VideoController.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.video_player_progress_text, "field 'progressText'", TextView.class);
    target.pause = Utils.findRequiredView(source, R.id.media_pause, "field 'pause'");
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.media_progress, "field 'videoProgress'", SeekBar.class);
  }

  @Override
  public final void unbind() {
    FullScreenPlayActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;
    activity.videoView = null;
    activity.topBar = null;
    activity.back = null;
    activity.textTitle = null;
    activity.controller = null;
    activity.progressText = null;
    activity.pause = null;
    activity.videoProgress = null;
  }
}
