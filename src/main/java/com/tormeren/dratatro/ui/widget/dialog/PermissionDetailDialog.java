/*
 * Permission-request dialog whose detailLayout is filled by contentCallback when the dialog is
 * created, with back presses and outside touches disabled. Confirm hands the dialog to
 * onDeClickListener and cancel to odSetClickListener, so each listener decides whether to dismiss
 * or reuse it.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util.DeviceUtils;
import com.xmyj_4399.nursery_rhyme.R;

public final class PermissionDetailDialog extends BaseCommonDialog {
    public Consumer<PermissionDetailDialog> odSetClickListener;
    public Consumer<PermissionDetailDialog> onDeClickListener;
    Consumer<ViewGroup> contentCallback;
    protected LinearLayout detailLayout;

    public PermissionDetailDialog(Context context) {
        super(context, R.style.NrPermissionDialog);
        detailLayout = (LinearLayout) findViewById(R.id.linPermissionDetial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加内容
        Consumer.acceptIfNonNull(contentCallback, detailLayout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected String getTitleText() {
        return DeviceUtils.getAppName(getContext()) + "需要您开启以下权限才能正常使用";
    }

    @Override
    protected void onConfirm() {
        Consumer.acceptIfNonNull(onDeClickListener, this);
    }

    @Override
    protected void onCancel() {
        Consumer.acceptIfNonNull(odSetClickListener, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_base_permission_layout;
    }
}
