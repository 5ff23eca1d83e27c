/*
 * Connects three fields of a VideoPlayerListItemHolder to views inside the item view, and unbind
 * clears them. The constructor does the lookups, and the field names given in quotes label the
 * error if a required view is missing or has the wrong type.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerListItemDelegate$VideoPlayerListItemHolder_ViewBinding implements Unbinder {
  private VideoPlayerListItemDelegate.VideoPlayerListItemHolder target;

  public VideoPlayerListItemDelegate$VideoPlayerListItemHolder_ViewBinding(VideoPlayerListItemDelegate.VideoPlayerListItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the video_icon view is missing, so the layout must contain
    // each of these three ids.
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'videoIcon'", SimpleDraweeView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoBorder = Utils.findRequiredView(source, R.id.video_border, "field 'videoBorder'");
  }

  @Override
  public final void unbind() {
    VideoPlayerListItemDelegate.VideoPlayerListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a second call to unbind hits the
    // check above and throws.
    this.target = null;

    target.videoIcon = null;
    target.videoTitle = null;
    target.videoBorder = null;
  }
}
