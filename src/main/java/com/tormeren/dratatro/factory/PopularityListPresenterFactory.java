/*
 * Supplies popularity-list presenters typed as the concrete PoPularityListPresenterImpl rather
 * than an interface; create() keeps the PresenterModule, and each get() constructs a new instance.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.presenter.impl.PoPularityListPresenterImpl;

import dagger.internal.Factory;

public final class PopularityListPresenterFactory implements Factory<PoPularityListPresenterImpl> {
  private final PresenterModule module;

  private PopularityListPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final PoPularityListPresenterImpl get() {
    return new PoPularityListPresenterImpl();
  }

  /**
   * ViewComponent stores this result in a field of the same concrete type.
   */
  public static Factory<PoPularityListPresenterImpl> create(PresenterModule module) {
    return new PopularityListPresenterFactory(module);
  }
}
