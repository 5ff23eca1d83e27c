/*
 * Binds the view fields of HomeOfflineFragment to views in a layout and clears them again. The
 * constructor looks up each required view by id, typed to the field's class, and stores it on the
 * target. unbind drops the target and nulls every bound field. A second call to unbind throws.
 */
package com.tormeren.dratatro.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.xmyj_4399.nursery_rhyme.R;

public class HomeOfflineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks bindings as already cleared.
     */
    private HomeOfflineFragment target;

    public HomeOfflineFragment_ViewBinding(HomeOfflineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from source or the view has another type, so the fragment never gets a partly bound
        // layout.
        target.tvCacheInfo = Utils.findRequiredViewAsType(source, R.id.tvCacheInfo, "field 'tvCacheInfo'", TextView.class);
        target.tvCacheCategray = Utils.findRequiredViewAsType(source, R.id.tvCacheCategray, "field 'tvCacheCategray'", TextView.class);
        // Field names differ from their ids here: rbDownLoaded is bound to rbSwitchLeft and
        // rbDownLoading to rbSwitchRight.
        target.rbDownLoaded = Utils.findRequiredViewAsType(source, R.id.rbSwitchLeft, "field 'rbDownLoaded'", RadioButton.class);
        target.rbDownLoading = Utils.findRequiredViewAsType(source, R.id.rbSwitchRight, "field 'rbDownLoading'", RadioButton.class);
        target.rgSwitch = Utils.findRequiredViewAsType(source, R.id.rgSwitch, "field 'rgSwitch'", RadioGroup.class);
        target.dvCacheBanner = Utils.findRequiredViewAsType(source, R.id.dvCacheBanner, "field 'dvCacheBanner'", SimpleDraweeView.class);
        target.ivCacheBannerDissMiss = Utils.findRequiredViewAsType(source, R.id.ivCacheBannerDissMiss, "field 'ivCacheBannerDissMiss'", ImageView.class);
        target.rlCacheBanner = Utils.findRequiredViewAsType(source, R.id.rlCacheBanner, "field 'rlCacheBanner'", RelativeLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FixedViewPager.class);
        // The toolbar fields also use generic ids, toolbar_back_image and toolbar_right_text, so
        // the layout must define those.
        target.toolbarLeftImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarLeftImage'", ImageView.class);
        target.toolbarEditText = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'toolbarEditText'", TextView.class);
    }

    @Override
    public final void unbind() {
        HomeOfflineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so any later unbind call fails the
        // null check above.
        this.target = null;

        target.tvCacheInfo = null;
        target.tvCacheCategray = null;
        target.rbDownLoaded = null;
        target.rbDownLoading = null;
        target.rgSwitch = null;
        target.dvCacheBanner = null;
        target.ivCacheBannerDissMiss = null;
        target.rlCacheBanner = null;
        target.viewpager = null;
        target.toolbarLeftImage = null;
        target.toolbarEditText = null;
    }
}
