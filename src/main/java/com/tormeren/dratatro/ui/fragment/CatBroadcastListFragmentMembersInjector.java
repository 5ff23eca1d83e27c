/*
 * Dagger members injector that sets CatBroadcastListFragment's presenter field from a Provider of
 * BroadcastListPresenterImpl. create wraps the provider, and each injectMembers call rejects a
 * null fragment and then assigns whatever the provider returns.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CatBroadcastListFragmentMembersInjector implements MembersInjector<CatBroadcastListFragment> {

    private final Provider<BroadcastListPresenterImpl> presenterProvider;

    @Override
    public final void injectMembers(CatBroadcastListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call, so whether fragments share a presenter
        // depends on the provider's scope.
        instance.presenter = presenterProvider.get();
    }

    private CatBroadcastListFragmentMembersInjector(Provider<BroadcastListPresenterImpl> presenterProvider) {
        // This check runs only when Java assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CatBroadcastListFragment> create(
            Provider<BroadcastListPresenterImpl> presenterProvider) {
        return new CatBroadcastListFragmentMembersInjector(presenterProvider);
    }
}
