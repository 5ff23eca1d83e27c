/*
 * A dialog fragment that shows four share icons and a cancel button from app_popupwindow_share, on
 * a transparent background at width ratio 0.8. After the base class has handled the view,
 * onViewCreated attaches a private handler to each of the five views. The cancel handler dismisses
 * the fragment.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 分享界面弹出窗
 */
public class ShareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.mine_share_friends_circle)
    ImageView wechatMomentsImage;

    @BindView(R.id.mine_share_weixin)
    ImageView wxFriendImage;

    @BindView(R.id.mine_share_qq)
    ImageView qqFriendImage;

    @BindView(R.id.mine_share_qq_zone)
    ImageView qZoneImage;

    @BindView(R.id.mine_share_cancel)
    Button cancelButton;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here with method references rather than through @OnClick, so the
        // fragment's binding class only assigns fields and holds no listeners.
        wechatMomentsImage.setOnClickListener(this::onWechatMomentsClicked);
        wxFriendImage.setOnClickListener(this::onWxFriendClicked);
        qqFriendImage.setOnClickListener(this::onQqFriendClicked);
        qZoneImage.setOnClickListener(this::onQZoneClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onQZoneClicked(View view) {
    }

    private void onQqFriendClicked(View view) {
    }

    private void onWxFriendClicked(View view) {
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onWechatMomentsClicked(View view) {

    }

    @Override
    protected final float getWidthRatio() {
        return 0.8f;
    }

    @Override
    protected final boolean isTransparentBackground() {
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_popupwindow_share;
    }
}
