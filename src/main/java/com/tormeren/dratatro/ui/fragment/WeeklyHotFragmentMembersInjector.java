/*
 * A Dagger members injector that sets the fragment's presenter field from a provider on each
 * injectMembers call. create is the only way to build one. injectMembers throws
 * NullPointerException for null and casts any other instance to WeeklyHotFragment.
 */
package com.tormeren.dratatro.ui.fragment;

import com.tormeren.dratatro.mvp.presenter.impl.WeeklyHotPresenterImpl;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WeeklyHotFragmentMembersInjector implements MembersInjector {   private final Provider<WeeklyHotPresenterImpl> presenterProvider;

  private WeeklyHotFragmentMembersInjector(Provider<WeeklyHotPresenterImpl> presenterProvider) {  assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((WeeklyHotFragment) instance).presenter = presenterProvider.get();
  }

  public static MembersInjector<WeeklyHotFragment> create(
      Provider<WeeklyHotPresenterImpl> presenterProvider) {    return new WeeklyHotFragmentMembersInjector(presenterProvider);
  }
}
