/*
 * Sets the view fields of a ShareDialog from an inflated layout and later clears them, using
 * ButterKnife's Unbinder pattern. The constructor finds each required view by resource id and
 * assigns it to the dialog. unbind reverses this once: it drops the stored target and throws if
 * called again.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the dialog; it becomes null after unbinding, which marks the
   * binding as used up.
   */
  private ShareDialog target;

  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not the given class, so the layout must hold all five views.
    target.wechatMomentsImage = Utils.findRequiredViewAsType(source, R.id.mine_share_friends_circle, "field 'wechatMomentsImage'", ImageView.class);
    target.wxFriendImage = Utils.findRequiredViewAsType(source, R.id.mine_share_weixin, "field 'wxFriendImage'", ImageView.class);
    target.qqFriendImage = Utils.findRequiredViewAsType(source, R.id.mine_share_qq, "field 'qqFriendImage'", ImageView.class);
    target.qZoneImage = Utils.findRequiredViewAsType(source, R.id.mine_share_qq_zone, "field 'qZoneImage'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.mine_share_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  public final void unbind() {
    ShareDialog target = this.target;
    // A second unbind finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references into the view hierarchy.
    target.wechatMomentsImage = null;
    target.wxFriendImage = null;
    target.qqFriendImage = null;
    target.qZoneImage = null;
    target.cancelButton = null;
  }
}
