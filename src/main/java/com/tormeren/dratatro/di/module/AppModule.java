package com.tormeren.dratatro.di.module;

/**
 * Empty module passed to each presenter factory; the factories store it but do not use it.
 */
public final class AppModule {
}
