/*
 * Supplies splash presenters. create wraps an AppModule, and each get call builds a new
 * SplashPresenterImpl. The presenter is exposed only through the SplashPresenter contract type.
 */
package com.tormeren.dratatro.di.module;

import com.tormeren.dratatro.mvp.contract.SplashContract;
import com.tormeren.dratatro.mvp.presenter.impl.SplashPresenterImpl;

import dagger.internal.Factory;

public final class SplashPresenterFactory implements Factory {
    private final AppModule module;

    private SplashPresenterFactory(AppModule module) {
        // Enforced only with assertions enabled; a null module is otherwise kept.
        assert module != null;
        this.module = module;
    }

    public static Factory<SplashContract.SplashPresenter> create(AppModule module) {
        return new SplashPresenterFactory(module);
    }

    @Override
    public final SplashContract.SplashPresenter get() {
        return new SplashPresenterImpl();
    }
}
