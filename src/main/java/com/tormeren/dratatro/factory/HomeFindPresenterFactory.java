/*
 * Supplies the HomeFind presenter to ViewComponent under the BasePullRefreshPresenter type:
 * create() keeps the given PresenterModule, and each get() call constructs a new
 * HomeFindPresenterImpl with no arguments.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.presenter.BasePullRefreshPresenter;
import com.tormeren.dratatro.mvp.presenter.impl.HomeFindPresenterImpl;

import dagger.internal.Factory;

public final class HomeFindPresenterFactory implements Factory<BasePullRefreshPresenter> {
    private final PresenterModule module;

    private HomeFindPresenterFactory(PresenterModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public final BasePullRefreshPresenter get() {
        return new HomeFindPresenterImpl();
    }

    public static Factory<BasePullRefreshPresenter> create(PresenterModule module) {
        return new HomeFindPresenterFactory(module);
    }
}
