/*
 * Dagger members injector that fills the presenter field of a HomeMineFragment. create() wraps the
 * given provider, and each injectMembers call asks that provider for a presenter, so whether
 * fragments share one instance depends on how the provider is scoped.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.HomeMineContract;

public final class HomeMineFragment_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider<HomeMineContract.HomeMinePresenter> presenterProvider;

  @Override
  public final void injectMembers(Object instance) {
    // A null target is rejected up front with a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((HomeMineFragment) instance).presenter = presenterProvider.get();
  }

  private HomeMineFragment_MembersInjector(javax.inject.Provider<HomeMineContract.HomeMinePresenter> presenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<HomeMineFragment> create(javax.inject.Provider<HomeMineContract.HomeMinePresenter> presenterProvider) {  
      return new HomeMineFragment_MembersInjector(presenterProvider);
  }
}
