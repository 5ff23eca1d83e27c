/*
 * Binds the single ImageView ivGuide of SearchSlideDialog and nulls it on unbind. The lookup
 * throws if the id is missing or the view is not an ImageView, and a second unbind throws because
 * target is then null.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class SearchSlideDialog_ViewBinding implements Unbinder {

    private SearchSlideDialog target;

    public SearchSlideDialog_ViewBinding(SearchSlideDialog target, View source) {
        this.target = target;

        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    }

    @Override
    public final void unbind() {
        SearchSlideDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivGuide = null;
    }

}
