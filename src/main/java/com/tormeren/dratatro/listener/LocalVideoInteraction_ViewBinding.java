/*
 * Binds the download, favourite and share views of a video player layout to a
 * LocalVideoInteraction, and nulls them again on unbind, which may be called once.
 */
package com.tormeren.dratatro.listener;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class LocalVideoInteraction_ViewBinding implements Unbinder {
  private LocalVideoInteraction target;

  public LocalVideoInteraction_ViewBinding(LocalVideoInteraction target, View source) {
    this.target = target;

    target.download = Utils.findRequiredViewAsType(source, R.id.video_player_download, "field 'download'", ImageButton.class);
    target.favourite = Utils.findRequiredViewAsType(source, R.id.video_player_favourite, "field 'favourite'", ImageView.class);
    // Unlike the two lines above, share is looked up without a type check and is returned as a
    // plain View.
    target.share = Utils.findRequiredView(source, R.id.video_player_btnShare, "field 'share'");
  }

  @Override
  public final void unbind() {
    LocalVideoInteraction target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download = null;
    target.favourite = null;
    target.share = null;
  }
}
