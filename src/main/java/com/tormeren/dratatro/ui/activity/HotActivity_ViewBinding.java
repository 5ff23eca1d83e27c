/*
 * Butter Knife binder for HotActivity. The constructor looks up five required views in the source
 * view and stores them in the activity's fields. unbind clears those fields and drops the target,
 * so it can run only once per binder.
 */
package com.tormeren.dratatro.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.xmyj_4399.nursery_rhyme.R;

public class HotActivity_ViewBinding implements Unbinder {
    private HotActivity target;

    public HotActivity_ViewBinding(HotActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type; the quoted field name is used in that error message.
        target.toolbarBackImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", ImageView.class);
        target.categoryPopularWeek = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_popular_week, "field 'categoryPopularWeek'", RadioButton.class);
        target.categoryPopularAll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_popular_all, "field 'categoryPopularAll'", RadioButton.class);
        target.mRadioGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_popular_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
    }

    @Override
    public final void unbind() {
        HotActivity target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbarBackImage = null;
            target.categoryPopularWeek = null;
            target.categoryPopularAll = null;
            target.mRadioGroup = null;
            target.viewpager = null;
        }
    }
}
