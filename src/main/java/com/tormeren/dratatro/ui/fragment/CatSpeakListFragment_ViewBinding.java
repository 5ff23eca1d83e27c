/*
 * Adds a single title text to the shared list and refresh-layout binding of the base class. unbind
 * clears that field, then the parent clears the list and refresh layout.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.xmyj_4399.nursery_rhyme.R;

public class CatSpeakListFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
    private CatSpeakListFragment target;

    public CatSpeakListFragment_ViewBinding(CatSpeakListFragment target, View source) {
        super(target, source);
        this.target = target;

        // The tvTitle id is stored in the field named toolbarTitle.
        target.toolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        CatSpeakListFragment target = this.target;
        // Throws on a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;

        super.unbind();
    }
}
