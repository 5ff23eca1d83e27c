/*
 * A Dialog that holds four share icon views and a cancel button, mapped to the same ids that
 * ShareDialogFragment uses.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 分享弹出窗
 */

public class ShareDialog extends Dialog {

    /**
     * These fields are package-private so that a binding class in the same package can assign
     * them.
     */
    @BindView(R.id.mine_share_friends_circle)
    ImageView wechatMomentsImage;
    @BindView(R.id.mine_share_weixin)
    ImageView wxFriendImage;
    @BindView(R.id.mine_share_qq)
    ImageView qqFriendImage;
    @BindView(R.id.mine_share_cancel)
    Button cancelButton;
    @BindView(R.id.mine_share_qq_zone)
    ImageView qZoneImage;

    protected ShareDialog() {
        super(null);
    }

}
