/*
 * Supplies WeeklyHotPresenterImpl instances, typed as the concrete class, for ViewComponent's
 * WeeklyHotFragment injector; each get() constructs a new presenter with no arguments.
 */
package com.tormeren.dratatro.factory;

import com.tormeren.dratatro.mvp.presenter.impl.WeeklyHotPresenterImpl;

import dagger.internal.Factory;

public final class WeeklyHotPresenterFactory implements Factory<WeeklyHotPresenterImpl> {
    private final PresenterModule module;

    private WeeklyHotPresenterFactory(PresenterModule module) {
        // Enforced only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public final WeeklyHotPresenterImpl get() {
        return new WeeklyHotPresenterImpl();
    }

    public static Factory<WeeklyHotPresenterImpl> create(PresenterModule module) {
        return new WeeklyHotPresenterFactory(module);
    }
}
