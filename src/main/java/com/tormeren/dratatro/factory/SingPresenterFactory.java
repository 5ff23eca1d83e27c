/*
 * Supplies SingPresenterImpl instances, typed as the concrete class, to ViewComponent's
 * WantToSingFragment injector; each get() call constructs a new one with no arguments.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;

import dagger.internal.Factory;

public final class SingPresenterFactory implements Factory<SingPresenterImpl> {
  private final PresenterModule module;

  private SingPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SingPresenterImpl get() {
    return new SingPresenterImpl();
  }

  public static Factory<SingPresenterImpl> create(PresenterModule module) {
    return new SingPresenterFactory(module);
  }
}
