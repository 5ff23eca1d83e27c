/*
 * Shows a volume level as a padded percentage in a popup centred over a given view.
 * onContentInflated, overridden here, looks up the icon and text views in the layout the base
 * class hands it. setLevel turns a fraction into the percent text and returns this, so it can be
 * chained with showAt.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.R;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一个显示音量信息的对象
 */
public final class VolumePopup extends LayoutSizedPopupWindow {

    /**
     * Public so callers can set the icon directly; it stays null until the content is inflated.
     */
    public ImageView iconView;
    /* 显示音量百分比数据 */
    private TextView percentText;

    public VolumePopup(Context context) {
        super(context);
    }

    @Override
    protected final void onContentInflated(View layout) {
        // The base class's handling runs before the views are looked up.
        super.onContentInflated(layout);
        iconView = (ImageView) layout.findViewById(R.id.icon);
        percentText = (TextView) layout.findViewById(R.id.text);
    }

    @SuppressLint("DefaultLocale")
    private VolumePopup showPercent(int p) {
        // Pads to three characters, so 5 shows as "  5%" and 100 as "100%".
        this.percentText.setText(String.format("%3d%%", p));
        return this;
    }

    /**
     * 设置一个百分比，最好是浮点数
     */
    public final VolumePopup setLevel(float value) {
        // Truncates toward zero: 0.999f shows 99%. Values outside 0..1 are passed on unchanged,
        // e.g. 1.5f shows 150%.
        return showPercent((int) ((value * 100.0f)));
    }

    /**
     * 将音量弹出窗口显示在给定View的中间
     */
    public final void showAt(View rootView) {
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
