/*
 * Fills SearchFragment's presenter field with whatever the provider returns, on each injectMembers
 * call. Instances come only from create because the constructor is private. The provider check is
 * an assert, active only with Java assertions enabled, while a null fragment always throws
 * NullPointerException.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.search.SearchContract;

import javax.inject.Provider;

public final class SearchFragmentMembersInjector implements dagger.MembersInjector<SearchFragment> {
  private final Provider<SearchContract.SearchPresenter> presenterProvider;

  private SearchFragmentMembersInjector(Provider<SearchContract.SearchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static dagger.MembersInjector<SearchFragment> create(Provider<SearchContract.SearchPresenter> presenterProvider) {
    return new SearchFragmentMembersInjector(presenterProvider);
  }
}
