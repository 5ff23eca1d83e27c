/*
 * Binds the title, progress text, icon, play and next views of a layout root to an
 * AudioPlayerPlaybackListenerSmall, and nulls them again on unbind. unbind works only once,
 * because it drops the target reference.
 */
package com.tormeren.dratatro.listener;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xmyj_4399.nursery_rhyme.R;

public class AudioPlayerPlaybackListenerSmall_ViewBinding implements Unbinder {
  private AudioPlayerPlaybackListenerSmall target;

  public AudioPlayerPlaybackListenerSmall_ViewBinding(AudioPlayerPlaybackListenerSmall target,
      View source) {
    this.target = target;

    // Every lookup requires the id to exist in source with the given type, otherwise it throws an
    // exception naming the field.
    target.musicTitle = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'musicTitle'", TextView.class);
    target.musicProgress = Utils.findRequiredViewAsType(source, R.id.music_progress_text, "field 'musicProgress'", TextView.class);
    target.musicIcon = Utils.findRequiredViewAsType(source, R.id.music_icon, "field 'musicIcon'", SimpleDraweeView.class);
    target.musicPlay = Utils.findRequiredViewAsType(source, R.id.music_play, "field 'musicPlay'", ImageButton.class);
    target.musicNext = Utils.findRequiredViewAsType(source, R.id.music_next, "field 'musicNext'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    AudioPlayerPlaybackListenerSmall target = this.target;
    // Guards against a repeated unbind, which would otherwise have no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicTitle = null;
    target.musicProgress = null;
    target.musicIcon = null;
    target.musicPlay = null;
    target.musicNext = null;
  }
}
