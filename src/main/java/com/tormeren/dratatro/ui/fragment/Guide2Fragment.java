/*
 * Two image taps each save one fixed label, log it and pass it on to the guide's callback.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * Second guide page: the baby's sex is picked here. The choice is stored like the one from the
 * profile and then reported to the guide through callback, which moves on to the last page.
 */
public final class Guide2Fragment extends BaseHomeFragment {

    /**
     * Set by GuideFragment before the page is shown; it receives the chosen label.
     */
    Callback<Object> callback;

    @Override
    protected final int getContentLayoutId() {
        return R.layout.guide2_fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The labels are themselves the stored values, so other pages read back these exact
        // strings.
        view.findViewById(R.id.iv_boy).setOnClickListener(v -> onGenderClick("小王子"));
        view.findViewById(R.id.iv_girl).setOnClickListener(v -> onGenderClick("小公主"));
    }

    private void onGenderClick(String gender) {
        // 保存宝宝性别，与"我的"页面同一个键
        AppPreferences.getInstance().putStringValue("sp_baby_gender", gender);
        // Logged before the callback, so the event is sent even if the callback moves to another
        // page.
        AnalyticsFacade.logStartGuidepageSex(getContext(), gender);
        // Each tap saves, logs and calls back again; nothing here disables the images after the
        // first choice.
        Callback.call(callback, gender);
    }
}
