/*
 * Binds views inside a layout root to the fields of an AudioPlayerPlaybackListenerBig and later
 * clears them. The constructor looks up each view by id, checks its type and stores it on the
 * target. unbind nulls the same fields and drops the target reference, so it can succeed only once
 * per binding.
 */
package com.tormeren.dratatro.listener;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xmyj_4399.nursery_rhyme.R;

public class AudioPlayerPlaybackListenerBig_ViewBinding implements Unbinder {
  private AudioPlayerPlaybackListenerBig target;

  public AudioPlayerPlaybackListenerBig_ViewBinding(AudioPlayerPlaybackListenerBig target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the source
    // view or the view has the wrong type. Construction then stops with the target partly filled.
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.mp3_play_circle_bg, "field 'bg1'", ImageView.class);
    target.bg2 = Utils.findRequiredViewAsType(source, R.id.mp3_play_circle, "field 'bg2'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.mp3_play_circle_iv, "field 'cover'", SimpleDraweeView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.mp3_play_time, "field 'totalTime'", TextView.class);
    target.currentPlayTime = Utils.findRequiredViewAsType(source, R.id.mp3_total_time, "field 'currentPlayTime'", TextView.class);
    target.loopMode = Utils.findRequiredViewAsType(source, R.id.mp3_player_loop_mode, "field 'loopMode'", ImageButton.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.media_prev, "field 'previous'", ImageButton.class);
    target.linBtbg = Utils.findRequiredViewAsType(source, R.id.linBtbg, "field 'linBtbg'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.media_next, "field 'next'", ImageButton.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.media_progress, "field 'progress'", SeekBar.class);
  }

  @Override
  public final void unbind() {
    AudioPlayerPlaybackListenerBig target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the target keeps no references to these
    // views. A field added above must also be cleared here.
    target.bg1 = null;
    target.bg2 = null;
    target.cover = null;
    target.totalTime = null;
    target.currentPlayTime = null;
    target.loopMode = null;
    target.previous = null;
    target.linBtbg = null;
    target.next = null;
    target.progress = null;
  }
}
