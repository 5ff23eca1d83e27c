/*
 * Supplies HomeSpecialContract presenters to ViewComponent; create() keeps the PresenterModule,
 * and each get() returns a new HomeSpecialPresenterImpI, so callers never share an instance
 * through this factory.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.contract.HomeSpecialContract;
import com.tormeren.dratatro.mvp.presenter.impl.HomeSpecialPresenterImpI;

import dagger.internal.Factory;

public final class HomeSpecialPresenterFactory implements Factory<HomeSpecialContract.HomeSpecialPresenter> {

  private final PresenterModule module;

  private HomeSpecialPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final HomeSpecialContract.HomeSpecialPresenter get() {
    // The declared return type is the contract interface, so callers see only the
    // HomeSpecialPresenter methods.
    return new HomeSpecialPresenterImpI();
  }

  public static Factory<HomeSpecialContract.HomeSpecialPresenter> create(PresenterModule module) {
    return new HomeSpecialPresenterFactory(module);
  }
}
