/*
 * Has a single method, so callers can pass a lambda that takes the boolean.
 */
package com.tormeren.dratatro.helper;

/**
 * Carries a single yes or no result, such as whether a permission was granted.
 */
public interface PermissionResultListener {

    void onResult(boolean result);

}
