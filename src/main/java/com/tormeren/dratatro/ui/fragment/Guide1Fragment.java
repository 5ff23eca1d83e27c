/*
 * Guide page fragment that only supplies the guide1_fragment layout to BaseHomeFragment;
 * onViewCreated adds nothing beyond the superclass.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xmyj_4399.nursery_rhyme.R;

public final class Guide1Fragment extends BaseHomeFragment {

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.guide1_fragment;
    }

}
