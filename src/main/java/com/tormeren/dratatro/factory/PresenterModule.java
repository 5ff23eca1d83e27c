/*
 * A final class with no members, so it holds no state.
 */
package com.tormeren.dratatro.factory;

public final class PresenterModule {
}
