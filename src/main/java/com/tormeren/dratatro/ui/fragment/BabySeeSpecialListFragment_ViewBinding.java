/*
 * Binds a fragment's title image, right image, title text and toolbar views to its fields, on top
 * of the shared list and refresh-layout binding. The constructor lets the parent bind its views
 * first, then looks up four more in the same source view. unbind clears this level's fields and
 * then calls the parent, so each binding can be released once.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class BabySeeSpecialListFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
    private BabySeeSpecialListFragment target;

    public BabySeeSpecialListFragment_ViewBinding(BabySeeSpecialListFragment target, View source) {
        super(target, source);
        // Kept as a typed reference because the parent's own target field is private and typed to
        // the base fragment.
        this.target = target;

        target.ivTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        target.ivRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
    }

    @Override
    public final void unbind() {
        BabySeeSpecialListFragment target = this.target;
        // A second unbind call finds null here and throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitle = null;
        target.ivRight = null;
        target.tvTitle = null;
        target.toolbar = null;

        // The parent then clears the list and refresh-layout fields and its own target reference.
        super.unbind();
    }
}
