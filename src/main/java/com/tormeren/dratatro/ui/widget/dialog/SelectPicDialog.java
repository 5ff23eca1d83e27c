/*
 * A dialog fragment anchored to the bottom of the screen at width ratio 1.0 on a transparent
 * background, with three buttons: photo storage, take photo and cancel. All three are routed to
 * one onClick. The click wiring lives in SelectPicDialog_ViewBinding, which calls onClick through
 * a debouncing listener.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * 用户选择图片来源对话框
 */
public class SelectPicDialog extends BaseDialogFragment {

    @BindView(R.id.btPhotoStorage)
    Button btPhotoStorage;
    @BindView(R.id.btTakePhoto)
    Button btTakePhoto;
    @BindView(R.id.btCancel)
    Button btCancel;
    private PickListener listener;

    @OnClick({R.id.btPhotoStorage, R.id.btTakePhoto, R.id.btCancel})
    public void onClick(View view) {
        // The switch selects by the clicked view's id. Every branch then reaches the dismiss()
        // after it, so a tap on any of the three buttons closes the dialog.
        switch (view.getId()) {
            case R.id.btPhotoStorage:
                break;
            case R.id.btTakePhoto:
                break;
            case R.id.btCancel:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected final float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected final boolean isTransparentBackground() {
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.baby_info_select_head_icon_dialog;
    }

    public interface PickListener {
    }
}
