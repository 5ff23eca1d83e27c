/*
 * Shows a dialog with a title and an image loaded from a path or link, both passed in through the
 * fragment arguments. newInstance stores them under the keys "content" and "url", and
 * onViewCreated reads them back once the base class has handled the view. The dialog keeps a
 * transparent background.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.image.ImageLoader;
import com.xmyj_4399.nursery_rhyme.R;

public class QRcodeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.share_scan_imageView)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.share_scan_txtTitle)
    TextView mTextTitle;

    /**
     * 分享二维码界面
     *
     * @param title     分享标题
     * @param imagePath 分享二维码图片链接
     * @return 实体类
     */
    public static QRcodeDialogFragment newInstance(String title, String imagePath) {
        Bundle bundle = new Bundle();
        QRcodeDialogFragment instance = new QRcodeDialogFragment();
        // The values go in the arguments Bundle rather than in fields because the system restores
        // arguments when it recreates the fragment, while plain field values would be lost.
        bundle.putString("content", title);
        bundle.putString("url", imagePath);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dialog_qrcode_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the fragment must be made through newInstance, since this reads the
        // arguments that method sets.
        mTextTitle.setText(getArguments().getString("content"));
        ImageLoader.load(mSimpleDraweeView, getArguments().getString("url"));
    }

    @Override
    protected final boolean isTransparentBackground() {
        return true;
    }

}
