/*
 * Supplies special-detail presenters. create wraps an AppModule, and get returns a new
 * SpecialDetailPresenterImpl on every call. The concrete type is exposed rather than an interface.
 */
package com.tormeren.dratatro.di.module;

import com.tormeren.dratatro.mvp.presenter.impl.SpecialDetailPresenterImpl;

import dagger.internal.Factory;

public final class SpecialDetailPresenterFactory implements Factory {
    private final AppModule module;

    private SpecialDetailPresenterFactory(AppModule module) {
        // Only checked when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static Factory<SpecialDetailPresenterImpl> create(AppModule module) {
        return new SpecialDetailPresenterFactory(module);
    }

    @Override
    public final SpecialDetailPresenterImpl get() {
        return new SpecialDetailPresenterImpl();
    }
}
