/*
 * Binds five TextView fields of a VideoPlayerShareDialog to views in its layout and releases them
 * on unbind, in the same ButterKnife Unbinder pattern. Construction assigns the fields, and unbind
 * clears them exactly once.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerShareDialog_ViewBinding implements Unbinder {
  private VideoPlayerShareDialog target;

  public VideoPlayerShareDialog_ViewBinding(VideoPlayerShareDialog target, View source) {
    this.target = target;

    // Lookups run in order, so if a later id is missing or not a TextView the constructor throws
    // with the earlier fields already set.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvShareMoments = Utils.findRequiredViewAsType(source, R.id.tvShareMoments, "field 'tvShareMoments'", TextView.class);
    target.tvShareWx = Utils.findRequiredViewAsType(source, R.id.tvShareWx, "field 'tvShareWx'", TextView.class);
    target.tvShareQQ = Utils.findRequiredViewAsType(source, R.id.tvShareQQ, "field 'tvShareQQ'", TextView.class);
    target.tvShareQQzone = Utils.findRequiredViewAsType(source, R.id.tvShareQQzone, "field 'tvShareQQzone'", TextView.class);
  }

  @Override
  public final void unbind() {
    VideoPlayerShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw.
    this.target = null;

    // After this the dialog holds no view references, so its code must not touch these fields.
    target.tvDesc = null;
    target.tvShareMoments = null;
    target.tvShareWx = null;
    target.tvShareQQ = null;
    target.tvShareQQzone = null;
  }
}
