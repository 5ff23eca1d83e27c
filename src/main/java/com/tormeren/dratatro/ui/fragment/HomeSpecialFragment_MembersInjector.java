/*
 * Dagger members injector that sets a HomeSpecialFragment's presenter field from the provider
 * passed to create(). The provider is queried once per injectMembers call, and the target must be
 * a HomeSpecialFragment or the cast throws ClassCastException.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.HomeSpecialContract;

public final class HomeSpecialFragment_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider<HomeSpecialContract.HomeSpecialPresenter> presenterProvider;

  @Override
  public final void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((HomeSpecialFragment) instance).presenter = presenterProvider.get();
  }

  private HomeSpecialFragment_MembersInjector(javax.inject.Provider<HomeSpecialContract.HomeSpecialPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<HomeSpecialFragment> create(javax.inject.Provider<HomeSpecialContract.HomeSpecialPresenter> presenterProvider) {  
      return new HomeSpecialFragment_MembersInjector(presenterProvider);
  }
}
