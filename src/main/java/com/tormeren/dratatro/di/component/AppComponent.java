/*
 * Declares one inject method per screen class; an implementation fills in that activity's or
 * fragment's injectable members, so each screen has to be passed in before it uses them.
 */
package com.tormeren.dratatro.di.component;

import com.tormeren.dratatro.ui.activity.SplashActivity;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.HomeMineFragment;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragment;
import com.tormeren.dratatro.ui.fragment.WantToSingFragment;

public interface AppComponent {
    // 这里添加你需要注入的fregment
    void inject(SplashActivity fragment);

    void inject(HomeMineFragment fragment);

    void inject(SpecialDetailListFragment fragment);

    void inject(CatBroadcastListFragment fragment);

    void inject(WantToSingFragment fragment);
}
