/*
 * Sets SpecialDetailListFragment's presenter field from the provider on each injectMembers call,
 * so every call stores whatever the provider returns at that moment. Instances come only from
 * create because the constructor is private. The provider null check is an assert, active only
 * when Java assertions are enabled, while a null fragment always throws NullPointerException.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;

import javax.inject.Provider;

public final class SpecialDetailListFragmentMembersInjector
    implements dagger.MembersInjector<SpecialDetailListFragment> {
  private final Provider<SpecialDetailPresenterImpl> presenterProvider;

  private SpecialDetailListFragmentMembersInjector(
      Provider<SpecialDetailPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(SpecialDetailListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static dagger.MembersInjector<SpecialDetailListFragment> create(
      Provider<SpecialDetailPresenterImpl> presenterProvider) {
    return new SpecialDetailListFragmentMembersInjector(presenterProvider);
  }
}
