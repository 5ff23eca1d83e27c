package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;

import javax.a.a_2;

/**
 * Fills the package-visible presenter field on the detail list fragment from the provider.
 */
public final class SpecialDetailListFragmentMembersInjector
    implements c.a_2<SpecialDetailListFragment> {
  private final a_2<SpecialDetailPresenterImpl> presenterProvider;

  private SpecialDetailListFragmentMembersInjector(
      a_2<SpecialDetailPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void a(SpecialDetailListFragment instance) {
    // Injecting into null is refused explicitly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the only field set here; the provider is fetched anew on every call.
    instance.presenter = presenterProvider.a();
  }

  public static c.a_2<SpecialDetailListFragment> create(
      a_2<SpecialDetailPresenterImpl> presenterProvider) {
    return new SpecialDetailListFragmentMembersInjector(presenterProvider);
  }
}
