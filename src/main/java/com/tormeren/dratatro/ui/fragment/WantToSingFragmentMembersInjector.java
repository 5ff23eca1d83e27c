package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;

import javax.a.a_2;

/**
 * Sets the sing presenter field from the provider.
 */
public final class WantToSingFragmentMembersInjector implements c.a_2<WantToSingFragment> {
  private final a_2<SingPresenterImpl> presenterProvider;

  private WantToSingFragmentMembersInjector(a_2<SingPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void a(WantToSingFragment instance) {
    // Null targets are rejected with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new provider value is fetched on each call, so repeat injection replaces the presenter.
    instance.presenter = presenterProvider.a();
  }

  public static c.a_2<WantToSingFragment> create(a_2<SingPresenterImpl> presenterProvider) {
    return new WantToSingFragmentMembersInjector(presenterProvider);
  }
}
