/*
 * Stores the back image, right-side image and title text view from the fragment's layout on its
 * fields after the base binding runs, and unbind clears them before the base class clears its own.
 * A missing id or a mismatched view type makes the lookup throw.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xmyj_4399.nursery_rhyme.R;

public class HomeFindFragmentNew_ViewBinding extends BasePullRefreshFragment_ViewBinding {
    private HomeFindFragmentNew target;

    public HomeFindFragmentNew_ViewBinding(HomeFindFragmentNew target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar_back_image = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbar_back_image'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFindFragmentNew target = this.target;
        // A repeated unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_back_image = null;
        target.ivRight = null;
        target.tvTitle = null;

        super.unbind();
    }
}
