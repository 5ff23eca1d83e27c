/*
 * Builds one Provider per presenter type from a PresenterModule and pairs each with a
 * MembersInjector for the activity or fragment that receives that presenter; the inject overloads
 * then only hand the view to its injector. A ViewComponent can only be obtained through Builder:
 * set the modules, call build(), and the private constructor runs initialize once, so every field
 * is filled before any inject call can happen. The search presenter provider is the one provider
 * shared, feeding both the search fragment and the search activity injectors, while every other
 * provider backs a single injector.
 */
package com.tormeren.dratatro.component;

import com.tormeren.dratatro.factory.AppModule;
import com.tormeren.dratatro.factory.BroadcastListPresenterFactory;
import com.tormeren.dratatro.factory.HomeFindPresenterFactory;
import com.tormeren.dratatro.factory.HomeMinePresenterFactory;
import com.tormeren.dratatro.factory.HomeSpecialPresenterFactory;
import com.tormeren.dratatro.factory.PopularityListPresenterFactory;
import com.tormeren.dratatro.factory.PresenterModule;
import com.tormeren.dratatro.factory.SearchPresenterFactory;
import com.tormeren.dratatro.factory.SingPresenterFactory;
import com.tormeren.dratatro.factory.SpecialDetailPresenterFactory;
import com.tormeren.dratatro.factory.SplashPresenterFactory;
import com.tormeren.dratatro.factory.WeeklyHotPresenterFactory;
import com.tormeren.dratatro.mvp.contract.HomeMineContract;
import com.tormeren.dratatro.mvp.contract.HomeSpecialContract;
import com.tormeren.dratatro.mvp.contract.SplashContract;
import com.tormeren.dratatro.mvp.contract.search.SearchContract;
import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.PoPularityListPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.WeeklyHotPresenterImpl;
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

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewComponent implements ViewInjector {
    /**
     * Providers are stored exactly as the factories return them, with no caching wrapper around
     * them, so each get() on one yields whatever its factory builds: for the factories shown, a
     * new presenter per call.
     */
    private Provider<SplashContract.SplashPresenter> splashPresenterProvider;

    /**
     * Typed as the base pull-refresh presenter, but filled from HomeFindPresenterFactory and
     * consumed only by the HomeFindFragment injector.
     */
    private Provider<BasePullRefreshPresenter> basePullRefreshPresenterProvider;

    private Provider<HomeMineContract.HomeMinePresenter> homeMinePresenterProvider;

    /**
     * Shared by the search fragment and search activity injectors; since its get() creates a new
     * presenter each time, sharing the provider does not by itself make the two views share one
     * presenter.
     */
    private Provider<SearchContract.SearchPresenter> searchPresenterProvider;

    private Provider<HomeSpecialContract.HomeSpecialPresenter> homeSpecialPresenterProvider;

    /**
     * Unlike the fields above, this one and the four below are typed to concrete presenter
     * classes, matching the types their factories declare.
     */
    private Provider<SpecialDetailPresenterImpl> specialDetailPresenterProvider;

    private Provider<WeeklyHotPresenterImpl> weeklyHotPresenterProvider;

    private Provider<PoPularityListPresenterImpl> popularityListPresenterProvider;

    private Provider<BroadcastListPresenterImpl> broadcastListPresenterProvider;

    private Provider<SingPresenterImpl> singPresenterProvider;

    /**
     * One injector per view type; each is built in initialize from the provider assigned just
     * before it, and it is the only object its inject overload calls.
     */
    private MembersInjector<com.tormeren.dratatro.ui.activity.SplashActivity> splashActivityInjector;

    private MembersInjector<HomeFindFragment> homeFindFragmentInjector;

    private MembersInjector<HomeMineFragment> homeMineFragmentInjector;

    private MembersInjector<SearchFragment> searchFragmentInjector;

    private MembersInjector<SearchActivity> searchActivityInjector;

    private MembersInjector<HomeSpecialFragment> homeSpecialFragmentInjector;

    private MembersInjector<SpecialDetailListFragment> specialDetailListFragmentInjector;

    private MembersInjector<WeeklyHotFragment> weeklyHotFragmentInjector;

    private MembersInjector<PopularityListFragment> popularityListFragmentInjector;

    private MembersInjector<CatBroadcastListFragment> catBroadcastListFragmentInjector;

    private MembersInjector<WantToSingFragment> wantToSingFragmentInjector;

    /**
     * Reachable only through Builder.build(); the assert on the builder is checked only when Java
     * assertions are enabled.
     */
    private ViewComponent(final Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a new Builder whose two module fields stay null until their setters run or they are
     * assigned directly.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 创建各Presenter的Provider和对应的注入器
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each provider is assigned before the injector that takes it because create receives the
        // field's current value; swapping the two statements would pass null into the injector. If
        // presenterModule was never set on the builder, null reaches every factory here and trips
        // their asserts only when assertions are on.
        this.splashPresenterProvider =
                SplashPresenterFactory.create(builder.presenterModule);

        this.splashActivityInjector =
                com.tormeren.dratatro.ui.activity.SplashActivityMembersInjector.create(
                        splashPresenterProvider);

        // HomeFind's factory yields a BasePullRefreshPresenter, so the field holding it is named
        // after that base type rather than after HomeFind.
        this.basePullRefreshPresenterProvider =
                HomeFindPresenterFactory.create(builder.presenterModule);

        this.homeFindFragmentInjector =
                com.tormeren.dratatro.ui.fragment.HomeFindFragmentMembersInjector.create(
                        basePullRefreshPresenterProvider);

        this.homeMinePresenterProvider =
                HomeMinePresenterFactory.create(builder.presenterModule);

        this.homeMineFragmentInjector =
                com.tormeren.dratatro.ui.fragment.HomeMineFragment_MembersInjector.create(
                        homeMinePresenterProvider);

        this.searchPresenterProvider =
                SearchPresenterFactory.create(builder.presenterModule);

        this.searchFragmentInjector =
                com.tormeren.dratatro.ui.fragment.SearchFragmentMembersInjector.create(
                        searchPresenterProvider);

        // Reuses the provider assigned at the search fragment step instead of asking the factory
        // again, so both search views draw from one Factory object.
        this.searchActivityInjector =
                com.tormeren.dratatro.ui.activity.SearchActivityMembersInjector.create(
                        searchPresenterProvider);

        this.homeSpecialPresenterProvider =
                HomeSpecialPresenterFactory.create(builder.presenterModule);

        this.homeSpecialFragmentInjector =
                com.tormeren.dratatro.ui.fragment.HomeSpecialFragment_MembersInjector.create(
                        homeSpecialPresenterProvider);

        this.specialDetailPresenterProvider =
                SpecialDetailPresenterFactory.create(builder.presenterModule);

        this.specialDetailListFragmentInjector =
                com.tormeren.dratatro.ui.fragment.SpecialDetailListFragmentMembersInjector.create(
                        specialDetailPresenterProvider);

        this.weeklyHotPresenterProvider =
                WeeklyHotPresenterFactory.create(builder.presenterModule);

        this.weeklyHotFragmentInjector =
                com.tormeren.dratatro.ui.fragment.WeeklyHotFragmentMembersInjector.create(
                        weeklyHotPresenterProvider);

        this.popularityListPresenterProvider =
                PopularityListPresenterFactory.create(builder.presenterModule);

        this.popularityListFragmentInjector =
                com.tormeren.dratatro.ui.fragment.PopularityListFragmentMembersInjector.create(
                        popularityListPresenterProvider);

        this.broadcastListPresenterProvider =
                BroadcastListPresenterFactory.create(builder.presenterModule);

        this.catBroadcastListFragmentInjector =
                com.tormeren.dratatro.ui.fragment.CatBroadcastListFragmentMembersInjector.create(
                        broadcastListPresenterProvider);

        this.singPresenterProvider =
                SingPresenterFactory.create(builder.presenterModule);

        this.wantToSingFragmentInjector =
                com.tormeren.dratatro.ui.fragment.WantToSingFragmentMembersInjector.create(
                        singPresenterProvider);

    }

    /**
     * The overload is chosen at compile time from the argument's declared type, so the caller must
     * hold a SplashActivity-typed reference; a variable of a wider declared type matches no
     * overload and does not compile.
     */
    @Override
    public final void inject(SplashActivity activity) {
        this.splashActivityInjector.injectMembers(activity);
    }

    @Override
    public final void inject(HomeFindFragment fragment) {
        this.homeFindFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(HomeMineFragment fragment) {
        this.homeMineFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(SearchFragment fragment) {
        this.searchFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(SearchActivity activity) {
        // Goes through a different injector than the SearchFragment overload, although both
        // injectors were built on the same search presenter provider.
        this.searchActivityInjector.injectMembers(activity);
    }

    @Override
    public final void inject(HomeSpecialFragment fragment) {
        this.homeSpecialFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(SpecialDetailListFragment fragment) {
        this.specialDetailListFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(WeeklyHotFragment fragment) {
        this.weeklyHotFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(PopularityListFragment fragment) {
        this.popularityListFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(CatBroadcastListFragment fragment) {
        this.catBroadcastListFragmentInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(WantToSingFragment fragment) {
        this.wantToSingFragmentInjector.injectMembers(fragment);
    }

    /**
     * Setters return this for chaining; the module fields are public, so code can also assign them
     * directly without the setters.
     */
    public static final class Builder {
        public PresenterModule presenterModule;

        public AppModule appModule;

        private Builder() {
        }

        public Builder presenterModule(PresenterModule presenterModule) {
            // Calling it again replaces the earlier module; only the value present when build()
            // runs is read by initialize.
            this.presenterModule = presenterModule;
            return this;
        }

        /**
         * Kept on the builder only; no provider in this component reads the application.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        /**
         * Every build() call makes a separate component with its own providers and injectors; the
         * builder can be reused, and later setter calls affect only components built afterwards.
         */
        public ViewComponent build() {
            return new ViewComponent(this);
        }
    }
}
