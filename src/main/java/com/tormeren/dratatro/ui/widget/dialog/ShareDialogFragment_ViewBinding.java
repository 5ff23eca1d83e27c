/*
 * Assigns ShareDialogFragment's five view fields from the inflated view and nulls them on unbind.
 * The fragment sets its own click handling, so no listeners are held or removed here. Every lookup
 * is required and typed as four ImageViews and one Button, so a missing id or a different view
 * class raises an exception at construction.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {

    private ShareDialogFragment target;

    public ShareDialogFragment_ViewBinding(ShareDialogFragment target, View source) {
        this.target = target;

        target.wechatMomentsImage = Utils.findRequiredViewAsType(source, R.id.mine_share_friends_circle, "field 'wechatMomentsImage'", ImageView.class);
        target.wxFriendImage = Utils.findRequiredViewAsType(source, R.id.mine_share_weixin, "field 'wxFriendImage'", ImageView.class);
        target.qqFriendImage = Utils.findRequiredViewAsType(source, R.id.mine_share_qq, "field 'qqFriendImage'", ImageView.class);
        target.qZoneImage = Utils.findRequiredViewAsType(source, R.id.mine_share_qq_zone, "field 'qZoneImage'", ImageView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.mine_share_cancel, "field 'cancelButton'", Button.class);
    }

    @Override
    public final void unbind() {
        ShareDialogFragment target = this.target;
        // After the first unbind, target is null, so calling unbind again throws rather than
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.wechatMomentsImage = null;
        target.wxFriendImage = null;
        target.qqFriendImage = null;
        target.qZoneImage = null;
        target.cancelButton = null;
    }

}
