/*
 * Fills PopularityListFragment's presenter field with whatever the provider returns, on every
 * injectMembers call. The constructor is private, so instances come only from create. The provider
 * null check is an assert, which runs only when Java assertions are enabled, while a null fragment
 * always throws NullPointerException.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.PoPularityListPresenterImpl;

import javax.inject.Provider;

public final class PopularityListFragmentMembersInjector implements dagger.MembersInjector<PopularityListFragment> {
  private final Provider<PoPularityListPresenterImpl> presenterProvider;

  private PopularityListFragmentMembersInjector(Provider<PoPularityListPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(PopularityListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static dagger.MembersInjector<PopularityListFragment> create(Provider<PoPularityListPresenterImpl> presenterProvider) {
    return new PopularityListFragmentMembersInjector(presenterProvider);
  }
}
