/*
 * A Dagger members injector that assigns a SearchPresenter from its provider to SearchActivity's
 * presenter field. A new presenter is fetched on every injection.
 */
package com.tormeren.dratatro.ui.activity;

import com.tormeren.dratatro.mvp.contract.search.SearchContract;

public final class SearchActivityMembersInjector implements dagger.MembersInjector<SearchActivity> {
  private final javax.inject.Provider<SearchContract.SearchPresenter> presenterProvider;

  @Override
  public final void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Whether this gives a new or shared instance depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  private SearchActivityMembersInjector(javax.inject.Provider<SearchContract.SearchPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<SearchActivity> create(javax.inject.Provider<SearchContract.SearchPresenter> presenterProvider) {
    return new SearchActivityMembersInjector(presenterProvider);
  }
}
