/*
 * Supplies home-mine presenters. create wraps an AppModule, and get builds a new
 * HomeMinePresenterImpl each call. The presenter is returned as the HomeMinePresenter contract
 * type, so injected screens depend only on the interface.
 */
package com.tormeren.dratatro.di.module;

import com.tormeren.dratatro.mvp.contract.HomeMineContract;
import com.tormeren.dratatro.mvp.presenter.impl.HomeMinePresenterImpl;

import dagger.internal.Factory;

public final class HomeMinePresenterFactory implements Factory {
    private final AppModule module;

    private HomeMinePresenterFactory(AppModule module) {
        // Only enforced with assertions enabled; otherwise a null module is stored.
        assert module != null;
        this.module = module;
    }

    public static Factory<HomeMineContract.HomeMinePresenter> create(AppModule module) {
        return new HomeMinePresenterFactory(module);
    }

    @Override
    public final HomeMineContract.HomeMinePresenter get() {
        return new HomeMinePresenterImpl();
    }
}
