/*
 * Supplies sing presenters. create wraps an AppModule, and every get call returns a new
 * SingPresenterImpl, so no instance is shared between callers.
 */
package com.tormeren.dratatro.di.module;

import com.tormeren.dratatro.mvp.presenter.impl.SingPresenterImpl;

import dagger.internal.Factory;

public final class SingPresenterFactory implements Factory {
    private final AppModule module;

    private SingPresenterFactory(AppModule module) {
        // Only checked with assertions enabled.
        assert module != null;
        this.module = module;
    }

    public static Factory<SingPresenterImpl> create(AppModule module) {
        return new SingPresenterFactory(module);
    }

    @Override
    public final SingPresenterImpl get() {
        return new SingPresenterImpl();
    }
}
