/*
 * Supplies HomeMineContract presenters to ViewComponent; create() wraps the PresenterModule, and
 * each get() returns a brand-new HomeMinePresenterImpl, so no instance is reused between calls.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.contract.HomeMineContract;
import com.tormeren.dratatro.mvp.presenter.impl.HomeMinePresenterImpl;

import dagger.internal.Factory;

public final class HomeMinePresenterFactory implements Factory<HomeMineContract.HomeMinePresenter> {

  private final PresenterModule module;

  private HomeMinePresenterFactory(PresenterModule module) {
    // With assertions off, a null module is stored without error.
    assert module != null;
    this.module = module;
  }

  @Override
  public final HomeMineContract.HomeMinePresenter get() {
    return new HomeMinePresenterImpl();
  }

  public static Factory<HomeMineContract.HomeMinePresenter> create(PresenterModule module) {
    return new HomeMinePresenterFactory(module);
  }
}
