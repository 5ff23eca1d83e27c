package com.tormeren.dratatro.util;

/**
 * Carries a single yes or no result, such as whether a permission was granted.
 */
public interface ResultCallback {

    void onResult(boolean result);

}
