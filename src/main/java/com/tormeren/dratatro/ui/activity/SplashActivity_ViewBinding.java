/*
 * Copies the splash layout's views into fields of a SplashActivity and later clears them. The
 * constructor fills all five fields from the given root view, and unbind then nulls them. Unbind
 * may run only once per binding.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.FrameAnimSurfaceView;
import com.xmyj_4399.nursery_rhyme.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. A null value marks the binding as already cleared.
     */
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The splash view is kept as a plain View with no type check. The quoted text names the
        // field in ButterKnife's error when the id is missing.
        target.splash = Utils.findRequiredView(source, R.id.splash_fl, "field 'splash'");
        target.fv = Utils.findRequiredViewAsType(source, R.id.loading_fv, "field 'fv'", FrameAnimSurfaceView.class);
        target.advertisementIcom = Utils.findRequiredViewAsType(source, R.id.advertisement_icon, "field 'advertisementIcom'", ImageView.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
        target.ivChannel = Utils.findRequiredViewAsType(source, R.id.ivChannel, "field 'ivChannel'", ImageView.class);
    }

    @Override
    public final void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first makes a second unbind fail at the check above.
        this.target = null;

        target.splash = null;
        target.fv = null;
        target.advertisementIcom = null;
        target.tvSkip = null;
        target.ivChannel = null;
    }
}
