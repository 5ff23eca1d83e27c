/*
 * ButterKnife binding that fills PullRefreshFooter's two view fields from the inflated layout and
 * nulls them on unbind.
 */
package com.tormeren.dratatro.ui.widget.pullrefresh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.common.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

public class PullRefreshFooter_ViewBinding implements Unbinder {
    private PullRefreshFooter target;

    public PullRefreshFooter_ViewBinding(PullRefreshFooter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type; the field name
        // goes into the message.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.footer_progress, "field 'mProgressBar'", LoadingView.class);
        target.mHintView = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'mHintView'", TextView.class);
    }

    @Override
    public final void unbind() {
        PullRefreshFooter target = this.target;
        // A second unbind throws, because the first unbind sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressBar = null;
        target.mHintView = null;
    }
}
