/*
 * Binds a VideoRestSleepDialog's LoadingView and TextView by id and nulls both on unbind. A second
 * unbind throws IllegalStateException.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoRestSleepDialog_ViewBinding implements Unbinder {
  private VideoRestSleepDialog target;

  public VideoRestSleepDialog_ViewBinding(VideoRestSleepDialog target, View source) {
    this.target = target;

    // The cast is to the app's own LoadingView, so this id must point at that class or a subclass.
    target.fvSleeping = Utils.findRequiredViewAsType(source, R.id.fvSleeping, "field 'fvSleeping'", LoadingView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
  }

  @Override
  public final void unbind() {
    VideoRestSleepDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both references are dropped once unbinding has started.
    target.fvSleeping = null;
    target.tvSleepTime = null;
  }
}
