/*
 * Fills WantToSingFragment's presenter field from the provider each time injectMembers runs. The
 * private constructor leaves create as the only way to build one. The provider check is an assert,
 * active only with Java assertions enabled, while a null fragment always throws
 * NullPointerException.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;

import javax.inject.Provider;

public final class WantToSingFragmentMembersInjector implements dagger.MembersInjector<WantToSingFragment> {
  private final Provider<SingPresenterImpl> presenterProvider;

  private WantToSingFragmentMembersInjector(Provider<SingPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(WantToSingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static dagger.MembersInjector<WantToSingFragment> create(Provider<SingPresenterImpl> presenterProvider) {
    return new WantToSingFragmentMembersInjector(presenterProvider);
  }
}
