/*
 * Fills QRcodeDialogFragment's image and title fields from the inflated view and clears them on
 * unbind. Both lookups are required and typed, so a layout that lacks either id or holds a
 * different view class fails at construction.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xmyj_4399.nursery_rhyme.R;

public class QRcodeDialogFragment_ViewBinding implements Unbinder {

    private QRcodeDialogFragment target;

    public QRcodeDialogFragment_ViewBinding(QRcodeDialogFragment target, View source) {
        this.target = target;

        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.share_scan_imageView, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.share_scan_txtTitle, "field 'mTextTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        QRcodeDialogFragment target = this.target;
        // target doubles as the bound flag. The first unbind sets it to null, so a second call
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSimpleDraweeView = null;
        target.mTextTitle = null;
    }

}
