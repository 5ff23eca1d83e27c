/*
 * Supplies the layout id of the last guide page to BaseHomeFragment and does nothing else.
 */
package com.tormeren.dratatro.ui.fragment;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * Last guide page: only its layout; GuideFragment's try-now button leaves the guide from here.
 */
public final class Guide3Fragment extends BaseHomeFragment {

    @Override
    protected final int getContentLayoutId() {
        return R.layout.guide3_fragment;
    }
}
