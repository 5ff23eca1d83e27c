/*
 * A Dagger members injector that assigns a SplashPresenter from its provider to SplashActivity's
 * presenter field. A null instance raises NullPointerException.
 */
package com.tormeren.dratatro.ui.activity;

import com.tormeren.dratatro.mvp.contract.SplashContract;

public final class SplashActivityMembersInjector implements dagger.MembersInjector<SplashActivity> {
  private final javax.inject.Provider<SplashContract.SplashPresenter> presenterProvider;

  @Override
  public final void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so repeated injection may replace the field.
    instance.presenter = presenterProvider.get();
  }

  private SplashActivityMembersInjector(
      javax.inject.Provider<SplashContract.SplashPresenter> presenterProvider) {
    // Checked only with assertions enabled. A null provider otherwise fails later in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<SplashActivity> create(
      javax.inject.Provider<SplashContract.SplashPresenter> presenterProvider) {
    return new SplashActivityMembersInjector(presenterProvider);
  }
}
