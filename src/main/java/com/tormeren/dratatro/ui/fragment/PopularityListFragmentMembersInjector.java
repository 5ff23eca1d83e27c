package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.PoPularityListPresenterImpl;

import javax.a.a_2;

/**
 * Sets the presenter field from the provider. The field is package-private so that this class can
 * write it.
 */
public final class PopularityListFragmentMembersInjector implements c.a_2<PopularityListFragment> {
  private final a_2<PoPularityListPresenterImpl> presenterProvider;

  private PopularityListFragmentMembersInjector(a_2<PoPularityListPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void a(PopularityListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.a();
  }

  public static c.a_2<PopularityListFragment> create(a_2<PoPularityListPresenterImpl> presenterProvider) {
    return new PopularityListFragmentMembersInjector(presenterProvider);
  }
}
