package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.search.SearchContract;

import javax.a.a_2;

/**
 * Sets the search presenter from the provider; a new value is taken on each injection.
 */
public final class SearchFragmentMembersInjector implements c.a_2<SearchFragment> {
  private final a_2<SearchContract.SearchPresenter> presenterProvider;

  private SearchFragmentMembersInjector(a_2<SearchContract.SearchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void a(SearchFragment instance) {
    // A null target is rejected with a clear message, rather than failing later in a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.a();
  }

  public static c.a_2<SearchFragment> create(a_2<SearchContract.SearchPresenter> presenterProvider) {
    return new SearchFragmentMembersInjector(presenterProvider);
  }
}
