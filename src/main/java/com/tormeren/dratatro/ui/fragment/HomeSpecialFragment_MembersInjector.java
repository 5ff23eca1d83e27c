package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.HomeSpecialContract;

public final class HomeSpecialFragment_MembersInjector implements c.a_2 {
  private final javax.a.a_2<HomeSpecialContract.HomeSpecialPresenter> presenterProvider;

  @Override
  public final void a(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((HomeSpecialFragment) instance).presenter = presenterProvider.a();
  }

  private HomeSpecialFragment_MembersInjector(javax.a.a_2<HomeSpecialContract.HomeSpecialPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static c.a_2<HomeSpecialFragment> create(javax.a.a_2<HomeSpecialContract.HomeSpecialPresenter> presenterProvider) {  
      return new HomeSpecialFragment_MembersInjector(presenterProvider);
  }
}
