/*
 * A Dagger members injector that sets the presenter field of HomeFindFragment from a provider.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFindFragmentMembersInjector
  implements MembersInjector<HomeFindFragment>
{
  private final Provider<BasePullRefreshPresenter> presenterProvider;

  private HomeFindFragmentMembersInjector(Provider<BasePullRefreshPresenter> presenterProvider)
  {
    // The assert is checked only when assertions are enabled.
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFindFragment> create(Provider<BasePullRefreshPresenter> presenterProvider)
  {
    return new HomeFindFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFindFragment instance)
  {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Each injection asks the provider for a value and writes it into the package-visible
    // presenter field.
    instance.presenter = this.presenterProvider.get();
  }
}
