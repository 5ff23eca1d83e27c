/*
 * Sizes a popup window from the root layout_width and layout_height of a layout resource. The
 * constructor first parses those two attributes straight from the resource XML. It then inflates
 * the same layout, lets a subclass set up the view through onContentInflated, and only then
 * installs it as content and applies the parsed sizes.
 */
package com.tormeren.dratatro.ui.widget.popupwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dratatro.av.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 一个基于布局文件的大小属性来设置对应PopupWindow的大小信息的对象
 */

public abstract class LayoutSizedPopupWindow extends PopupWindow {

    /* 布局文件中声明的View大小 */
    protected int width, height;

    public LayoutSizedPopupWindow(Context context) {
        super(context, null, R.style.Widget_AppCompat_PopupWindow);
        readLayoutSize(context);
        // Inflating with a null parent drops the root's layout_ attributes, which is why the size
        // is read from the XML separately beforehand.
        View view = LayoutInflater.from(context).inflate(com.xmyj_4399.nursery_rhyme.R.layout.app_volume_window, null);
        onContentInflated(view);
        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(false);
    }

    /**
     * 解析布局文件中声明的大小属性
     */
    private void readLayoutSize(Context context) {
        // This namespace URI is what lets getAttributeValue match android:layout_width and
        // android:layout_height.
        String androidNs = "http://schemas.android.com/apk/res/android";
        String width, height;
        TypedArray t;
        XmlResourceParser parser = context.getResources().getLayout(com.xmyj_4399.nursery_rhyme.R.layout.app_volume_window);
        try {
            int type;
            // Advances to the first start tag, the layout root; only that element's attributes are
            // read.
            while ((type = parser.next()) != XmlResourceParser.START_TAG && type != XmlResourceParser.END_DOCUMENT)
                ;
            if (type != XmlResourceParser.START_TAG)
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            width = parser.getAttributeValue(androidNs, "layout_width");
            height = parser.getAttributeValue(androidNs, "layout_height");
            t = context.obtainStyledAttributes(Xml.asAttributeSet(parser), new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
        } catch (XmlPullParserException e) {
            // On a parse error the fields keep their default of 0, and the early return keeps the
            // unassigned t from being used.
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            try {
                // Indexes 0 and 1 follow the order of the attribute array above. If a value can't
                // be read as a dimension, the raw text is parsed as an integer instead; text that
                // isn't an integer makes parseInt throw out of the constructor.
                this.width = t.getDimensionPixelSize(0, 0);
            } catch (Exception e) {
                this.width = Integer.parseInt(width);
            }
            try {
                this.height = t.getDimensionPixelSize(1, 0);
            } catch (Exception e) {
                this.height = Integer.parseInt(height);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even when parseInt throws.
            t.recycle();
        }
    }

    /**
     * 在布局加载完成后对我们加载完成的contentView进行内容初始化等工作
     */
    protected void onContentInflated(View layout) {
    }
}
