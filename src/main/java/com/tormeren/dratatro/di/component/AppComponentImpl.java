/*
 * Connects presenters to the app's screens by hand. initialize reads the builder's AppModule,
 * wraps it in one presenter factory per screen, and gives each factory to that screen's members
 * injector. Each inject call then forwards to the matching injector. The injector fills the
 * screen's fields from its provider. Callers get a Builder from builder(), set appModule, and pass
 * it to the public constructor. Every field is assigned once during construction. Each get() on
 * the factories used here returns a new presenter.
 */
package com.tormeren.dratatro.di.component;

import com.tormeren.dratatro.di.module.AppModule;
import com.tormeren.dratatro.di.module.BroadcastListPresenterFactory;
import com.tormeren.dratatro.di.module.HomeMinePresenterFactory;
import com.tormeren.dratatro.di.module.SingPresenterFactory;
import com.tormeren.dratatro.di.module.SpecialDetailPresenterFactory;
import com.tormeren.dratatro.di.module.SplashPresenterFactory;
import com.tormeren.dratatro.mvp.contract.HomeMineContract;
import com.tormeren.dratatro.mvp.contract.SplashContract;
import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;
import com.tormeren.dratatro.ui.activity.SplashActivity;
import com.tormeren.dratatro.ui.activity.SplashActivityMembersInjector;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragmentMembersInjector;
import com.tormeren.dratatro.ui.fragment.HomeMineFragment;
import com.tormeren.dratatro.ui.fragment.HomeMineFragmentMembersInjector;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragment;
import com.tormeren.dratatro.ui.fragment.SpecialDetailListFragmentMembersInjector;
import com.tormeren.dratatro.ui.fragment.WantToSingFragment;
import com.tormeren.dratatro.ui.fragment.WantToSingFragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppComponentImpl implements AppComponent {
    /**
     * Builds SplashPresenterImpl instances typed as the contract interface.
     * splashActivityMembersInjector reads from this provider.
     */
    private Provider<SplashContract.SplashPresenter> splashPresenterProvider;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private Provider<HomeMineContract.HomeMinePresenter> homeMinePresenterProvider;

    private MembersInjector<HomeMineFragment> homeMineFragmentMembersInjector;

    /**
     * Typed as the concrete SpecialDetailPresenterImpl rather than a contract interface, unlike
     * the splash and home providers.
     */
    private Provider<SpecialDetailPresenterImpl> specialDetailPresenterProvider;

    private MembersInjector<SpecialDetailListFragment> specialDetailListFragmentMembersInjector;

    private Provider<BroadcastListPresenterImpl> broadcastListPresenterProvider;

    private MembersInjector<CatBroadcastListFragment> catBroadcastListFragmentMembersInjector;

    private Provider<SingPresenterImpl> singPresenterProvider;

    private MembersInjector<WantToSingFragment> wantToSingFragmentMembersInjector;

    // Public entry point for callers holding a configured builder
    public AppComponentImpl(Builder builder, byte unused) {
        this(builder);
    }

    private AppComponentImpl(Builder builder) {
        // The check runs only when assertions are enabled. Without them, a null builder fails with
        // a NullPointerException at builder.appModule in initialize.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is assigned before the injector that wraps it. Swapping a pair would pass a
     * still-null provider to create. A null appModule passes through unchecked unless assertions
     * are on in the factories.
     */
    private void initialize(final Builder builder) {
        this.splashPresenterProvider = SplashPresenterFactory.create(builder.appModule);

        this.splashActivityMembersInjector = SplashActivityMembersInjector.create(splashPresenterProvider);

        this.homeMinePresenterProvider = HomeMinePresenterFactory.create(builder.appModule);

        this.homeMineFragmentMembersInjector = HomeMineFragmentMembersInjector.create(homeMinePresenterProvider);

        this.specialDetailPresenterProvider = SpecialDetailPresenterFactory.create(builder.appModule);

        this.specialDetailListFragmentMembersInjector = SpecialDetailListFragmentMembersInjector.create(specialDetailPresenterProvider);

        this.broadcastListPresenterProvider = BroadcastListPresenterFactory.create(builder.appModule);

        this.catBroadcastListFragmentMembersInjector = CatBroadcastListFragmentMembersInjector.create(broadcastListPresenterProvider);

        this.singPresenterProvider = SingPresenterFactory.create(builder.appModule);

        this.wantToSingFragmentMembersInjector = WantToSingFragmentMembersInjector.create(singPresenterProvider);
    }

    /**
     * Each inject overload forwards to the injector built for that exact screen type. Calling one
     * before initialize has run is impossible, because both constructors call it.
     */
    @Override
    public final void inject(SplashActivity fragment) {
        splashActivityMembersInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(HomeMineFragment fragment) {
        homeMineFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(SpecialDetailListFragment fragment) {
        specialDetailListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(CatBroadcastListFragment fragment) {
        catBroadcastListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public final void inject(WantToSingFragment fragment) {
        wantToSingFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Only builder() can create one, because the constructor is private. appModule is a public
     * field that must be set before the builder reaches AppComponentImpl.
     */
    public static final class Builder {

        public AppModule appModule;

        private Builder() {
        }
    }
}
