/*
 * Binds a VideoPlayerSpecialDialog's image, text, icon and container views by id, and clears them
 * on unbind. Each lookup is required and typed, so the layout must supply all seven views with
 * matching classes. unbind may run once; a repeat throws IllegalStateException.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoPlayerSpecialDialog_ViewBinding implements Unbinder {
  private VideoPlayerSpecialDialog target;

  public VideoPlayerSpecialDialog_ViewBinding(VideoPlayerSpecialDialog target, View source) {
    this.target = target;

    // The class argument is what the found view is cast to; here that is Fresco's
    // SimpleDraweeView, so a plain ImageView under this id would fail.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdvImg, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field 'tvdesc'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    // The list field receives a RelativeLayout; any other view type under this id makes binding
    // throw.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    VideoPlayerSpecialDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into the exception above.
    this.target = null;

    // All seven fields are reset so none of them keeps the view tree reachable through the dialog.
    target.sdvImg = null;
    target.tvTitle = null;
    target.tvdesc = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.list = null;
  }
}
