/*
 * Supplies SearchContract presenters to ViewComponent, where one factory from create() backs both
 * the search fragment and the search activity; each get() constructs a new SearchPresenterImp, so
 * no presenter instance is shared through it.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.contract.search.SearchContract;
import com.tormeren.dratatro.mvp.presenter.impl.search.SearchPresenterImp;

import dagger.internal.Factory;

public final class SearchPresenterFactory implements Factory<SearchContract.SearchPresenter> {

  private final PresenterModule module;

  private SearchPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final SearchContract.SearchPresenter get() {
    return new SearchPresenterImp();
  }

  public static Factory<SearchContract.SearchPresenter> create(PresenterModule module) {
    return new SearchPresenterFactory(module);
  }
}
