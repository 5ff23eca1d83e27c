/*
 * Looks up four required views in the given root view and stores them on the fragment's fields, on
 * top of whatever the base binding sets, and unbind nulls those fields before letting the base
 * class clear its own. Each lookup throws if the id is missing from the layout or the view is not
 * of the stated type.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class HomeBabySeeFragment_ViewBinding extends BasePullRefreshFragment_ViewBinding {
    private HomeBabySeeFragment target;

    public HomeBabySeeFragment_ViewBinding(HomeBabySeeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.toolbarHistoryImage = Utils.findRequiredViewAsType(source, R.id.toolbar_history_image, "field 'toolbarHistoryImage'", ImageView.class);
        target.ivCache = Utils.findRequiredViewAsType(source, R.id.ivCache, "field 'ivCache'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NrToolbar.class);
    }

    @Override
    public void unbind() {
        HomeBabySeeFragment target = this.target;
        // Nulling target just below makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarHistoryImage = null;
        target.ivCache = null;
        target.ivSearch = null;
        target.toolbar = null;

        super.unbind();
    }
}
