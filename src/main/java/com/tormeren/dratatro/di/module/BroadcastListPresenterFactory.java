package com.tormeren.dratatro.di.module;

import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;

import dagger.internal.Factory;

/**
 * Each get() returns a new presenter, so every injection gets its own instance.
 */
public final class BroadcastListPresenterFactory implements Factory {
    private final AppModule module;

    private BroadcastListPresenterFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<BroadcastListPresenterImpl> create(AppModule module) {
        return new BroadcastListPresenterFactory(module);
    }

    @Override
    public final BroadcastListPresenterImpl get() {
        return new BroadcastListPresenterImpl();
    }
}
