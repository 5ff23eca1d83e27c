/*
 * Base class for a side-panel dialog. A fixed frame with title, close and right icons holds the
 * subclass layout inside its container. onCreate sizes the window to content width and full
 * height, and pins it to the right edge. It then inflates getLayoutId() into the container, binds
 * it with ButterKnife and wires the close icon to dismiss.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xmyj_4399.nursery_rhyme.R;

public abstract class BaseVideoDialog extends Dialog {
    protected TextView titleView;
    protected ImageView closeView;
    protected ImageView rightView;
    /**
     * Parent view into which onCreate inflates the subclass layout.
     */
    protected LinearLayout container;

    public BaseVideoDialog(Context context) {
        super(context, R.style.NrDialog);
        setContentView(R.layout.app_dialog_common_video_player_right_layout);
        //初始化
        titleView = (TextView) findViewById(R.id.tvTitle);
        closeView = (ImageView) findViewById(R.id.ivclose);
        rightView = (ImageView) findViewById(R.id.ivRight);
        container = (LinearLayout) findViewById(R.id.linContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取屏幕大小
        DisplayMetrics metrics = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //控制显示对话框显示的范围
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        //添加布局文件
        if (getLayoutId() == 0) {
            throw new RuntimeException("layout id is not set");
        } else {
            // Passing container as the root attaches the inflated views to it, so ButterKnife can
            // bind them from container.
            LayoutInflater.from(getContext()).inflate(getLayoutId(), container);
            //绑定布局文件
            ButterKnife.bind(this, container);
        }
        //定义关闭按钮侦听事件
        closeView.setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * 设置对话框标题
     *
     * @param title 标题
     */
    protected final void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 获取布局文件
     *
     * @return 返回布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 点击关闭按钮事件处理
     *
     * @param view 控件
     */
    private void onCloseClick(View view) {
        // Attached to the close icon in onCreate, so it only responds once the dialog has been
        // created.
        dismiss();
    }

}
