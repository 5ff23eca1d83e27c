/*
 * Supplies SpecialDetailPresenterImpl instances, typed as the concrete class, for ViewComponent's
 * SpecialDetailListFragment injector; create() keeps the PresenterModule, and each get() builds a
 * new presenter.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;

import dagger.internal.Factory;

public final class SpecialDetailPresenterFactory implements Factory<SpecialDetailPresenterImpl> {
  private final PresenterModule module;

  private SpecialDetailPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SpecialDetailPresenterImpl get() {
    return new SpecialDetailPresenterImpl();
  }

  public static Factory<SpecialDetailPresenterImpl> create(PresenterModule module) {
    return new SpecialDetailPresenterFactory(module);
  }
}
