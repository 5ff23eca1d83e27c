/*
 * Binds HomeSpecialFragment's banner, toolbar image and toolbar title from their layout ids.
 * unbind nulls the target and these three fields, and throws if called a second time.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratatro.common.widget.banner.Banner;
import com.xmyj_4399.nursery_rhyme.R;

public class HomeSpecialFragment_ViewBinding implements Unbinder {
    private HomeSpecialFragment target;

    public HomeSpecialFragment_ViewBinding(HomeSpecialFragment target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.toolbarRightImage = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image, "field 'toolbarRightImage'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        HomeSpecialFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind fails the check above.
        this.target = null;

        target.mBanner = null;
        target.toolbarRightImage = null;
        target.toolbarTitle = null;
    }
}
