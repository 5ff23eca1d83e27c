package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.contract.HomeMineContract;

public final class HomeMineFragment_MembersInjector implements c.a_2 {
  private final javax.a.a_2<HomeMineContract.HomeMinePresenter> presenterProvider;

  @Override
  public final void a(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((HomeMineFragment) instance).presenter = presenterProvider.a();
  }

  private HomeMineFragment_MembersInjector(javax.a.a_2<HomeMineContract.HomeMinePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static c.a_2<HomeMineFragment> create(javax.a.a_2<HomeMineContract.HomeMinePresenter> presenterProvider) {  
      return new HomeMineFragment_MembersInjector(presenterProvider);
  }
}
