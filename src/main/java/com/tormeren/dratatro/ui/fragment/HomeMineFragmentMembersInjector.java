/*
 * Dagger members injector that sets HomeMineFragment's presenter field from a Provider of the
 * HomeMinePresenter contract type. The static create method builds the injector, and injectMembers
 * throws on a null fragment before assigning the provider's current value.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.HomeMineContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeMineFragmentMembersInjector implements MembersInjector<HomeMineFragment> {

    private final Provider<HomeMineContract.HomeMinePresenter> presenterProvider;

    @Override
    public final void injectMembers(HomeMineFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field gets the contract interface type, so any provider implementation of
        // HomeMinePresenter can be bound.
        instance.presenter = presenterProvider.get();
    }

    private HomeMineFragmentMembersInjector(Provider<HomeMineContract.HomeMinePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HomeMineFragment> create(
            Provider<HomeMineContract.HomeMinePresenter> presenterProvider) {
        return new HomeMineFragmentMembersInjector(presenterProvider);
    }
}
