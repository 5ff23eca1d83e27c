/*
 * Supplies the SplashContract presenter for ViewComponent's SplashActivity injector; create()
 * wraps the PresenterModule, and each get() call returns a new SplashPresenterImpl typed as the
 * contract interface.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.contract.SplashContract;
import com.tormeren.dratatro.mvp.presenter.impl.SplashPresenterImpl;

import dagger.internal.Factory;

public final class SplashPresenterFactory implements Factory<SplashContract.SplashPresenter> {


  private final PresenterModule module;

  private SplashPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SplashContract.SplashPresenter get() {
    return new SplashPresenterImpl();
  }

  public static Factory<SplashContract.SplashPresenter> create(PresenterModule module) {
    return new SplashPresenterFactory(module);
  }

}
