/*
 * Declares one inject overload per activity or fragment type that takes a presenter; ViewComponent
 * implements each one by calling the matching MembersInjector. Adding a view means adding an
 * overload here plus a provider and an injector field there.
 */
package com.tormeren.dratatro.component;

import com.tormeren.dratatro.ui.activity.SearchActivity;
import com.tormeren.dratatro.ui.activity.SplashActivity;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.HomeFindFragment;
import com.tormeren.dratatro.ui.fragment.HomeMineFragment;
import com.tormeren.dratatro.ui.fragment.HomeSpecialFragment;
import com.tormeren.dratatro.ui.fragment.PopularityListFragment;
import com.tormeren.dratatro.ui.fragment.SearchFragment;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragment;
import com.tormeren.dratatro.ui.fragment.WantToSingFragment;
import com.tormeren.dratatro.ui.fragment.WeeklyHotFragment;

public interface ViewInjector {
    void inject(SplashActivity activity);

    void inject(HomeFindFragment fragment);

    void inject(HomeMineFragment fragment);

    void inject(SearchFragment fragment);

    /**
     * SearchFragment and SearchActivity get separate overloads, yet their implementations are
     * built on one presenter provider.
     */
    void inject(SearchActivity activity);

    void inject(HomeSpecialFragment fragment);

    void inject(SpecialDetailListFragment fragment);

    /**
     * 这里定义了这个函数，下面的ViewComponent中就会有这个函数hahha~就去实现了这个Fragment的Injector了
     */
    void inject(WeeklyHotFragment fragment);

    /**
     * 人气榜
     */
    void inject(PopularityListFragment fragment);

    /**
     * ViewComponent fills this fragment from the broadcast list presenter provider.
     */
    void inject(CatBroadcastListFragment fragment);

    void inject(WantToSingFragment fragment);
}
