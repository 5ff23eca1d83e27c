/*
 * Binds three views of a VideoRestingDialog, found in a source view, to its fields and clears them
 * again in unbind(). The target must therefore expose fvSleeping, tvSleepTime and ivCloseRest as
 * non-private fields.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoRestingDialog_ViewBinding implements Unbinder {
    private VideoRestingDialog target;

    public VideoRestingDialog_ViewBinding(VideoRestingDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.fvSleeping = Utils.findRequiredViewAsType(source, R.id.fvSleeping, "field 'fvSleeping'", LoadingView.class);
        target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
        target.ivCloseRest = Utils.findRequiredViewAsType(source, R.id.ivCloseRest, "field 'ivCloseRest'", ImageView.class);
    }

    @Override
    public final void unbind() {
        VideoRestingDialog target = this.target;
        // unbind() works only once: target is set to null first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fvSleeping = null;
        target.tvSleepTime = null;
        target.ivCloseRest = null;
    }
}
