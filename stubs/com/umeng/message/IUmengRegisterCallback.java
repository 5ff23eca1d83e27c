package com.umeng.message;

/**
 * Stand-in for Umeng's IUmengRegisterCallback (push): answers a PushAgent.register call with the
 * device token or with the reason it failed.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String reason, String detail);
}
