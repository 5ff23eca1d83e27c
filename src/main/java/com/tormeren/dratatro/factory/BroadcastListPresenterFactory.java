/*
 * Supplies broadcast-list presenters from a PresenterModule instead of an AppModule. create wraps
 * the module, and get returns a new BroadcastListPresenterImpl each call.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;

import dagger.internal.Factory;

public final class BroadcastListPresenterFactory implements Factory {
    private final PresenterModule module;

    private BroadcastListPresenterFactory(PresenterModule module) {
        // Only checked with assertions enabled.
        assert module != null;
        this.module = module;
    }

    public static Factory<BroadcastListPresenterImpl> create(PresenterModule module) {
        return new BroadcastListPresenterFactory(module);
    }

    @Override
    public final BroadcastListPresenterImpl get() {
        return new BroadcastListPresenterImpl();
    }
}
