/*
 * Binds the favourite ImageView to a VideoPlayerInteraction, and nulls it on a single unbind.
 */
package com.tormeren.dratatro.listener;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerInteraction_ViewBinding implements Unbinder {
  private VideoPlayerInteraction target;

  public VideoPlayerInteraction_ViewBinding(VideoPlayerInteraction target, View source) {
    this.target = target;

    target.favourite = Utils.findRequiredViewAsType(source, R.id.video_player_favourite, "field 'favourite'", ImageView.class);
  }

  @Override
  public final void unbind() {
    VideoPlayerInteraction target = this.target;
    // The target is cleared first, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favourite = null;
  }
}
