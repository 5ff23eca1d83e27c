/*
 * Looks up the activity's web view, back image and title text by id in the given root view,
 * assigns them to the activity's fields, and later sets those fields back to null.
 */
package com.tormeren.dratatro.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class BaseAnimationCityWebActivity_ViewBinding implements Unbinder {
    private BaseAnimationCityWebActivity target;

    public BaseAnimationCityWebActivity_ViewBinding(BaseAnimationCityWebActivity target, View source) {
        this.target = target;
        // ButterKnife's lookup throws if the id is missing or the view has another type, and names
        // the quoted field in the message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        BaseAnimationCityWebActivity target = this.target;
        // Unbinding works only once, because a second call finds the target already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mWebView = null;
            target.toolbarBack = null;
            target.toolbarTitle = null;
        }
    }
}
