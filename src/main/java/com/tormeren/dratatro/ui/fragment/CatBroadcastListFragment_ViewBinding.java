/*
 * Adds a back image and a title text to the shared list and refresh-layout binding of the base
 * class. The constructor runs the parent lookups first and then finds both views by id in the same
 * source. unbind clears both fields and then runs the parent's unbind.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmyj_4399.nursery_rhyme.R;

public class CatBroadcastListFragment_ViewBinding  extends BasePullRefreshFragment_ViewBinding {
    private CatBroadcastListFragment target;

    public CatBroadcastListFragment_ViewBinding(CatBroadcastListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.toolbarBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBack'", ImageView.class);
        // The tvTitle id is stored in the field named toolbarTitle.
        target.toolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        CatBroadcastListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;

        // Runs after this level's fields are cleared, so the list and refresh-layout fields are
        // released last.
        super.unbind();
    }
}
