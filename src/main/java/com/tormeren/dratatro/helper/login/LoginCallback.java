/*
 * Receives the outcome of a third-party sign-in as success with user data, failure or
 * cancellation.
 */
package com.tormeren.dratatro.helper.login;

/**
 * Every outcome reports its type, and only onLoginSuccess carries user data.
 */
public interface LoginCallback {

    void onLoginSuccess(String type, LoginResult userInfo);

    void onLoginFailed(String type);

    void onLoginCancelled(String type);
}
