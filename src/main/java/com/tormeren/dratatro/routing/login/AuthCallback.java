package com.tormeren.dratatro.routing.login;

/**
 * Every outcome reports its type, and only onSuccess carries user data.
 */
public interface AuthCallback {

    void onSuccess(String type, LoginInfo userInfo);

    void onFailure(String type);

    void onCancel(String type);
}
