/*
 * Signs a user in through a ShareSDK platform and reports the outcome to a LoginCallback, along
 * with the caller's key. A missing QQ or WeChat client fails at once. An authorization that is
 * already valid is answered synchronously on the calling thread; otherwise a listener is attached
 * and authorize() starts, and its completion, error or cancel is posted to the main thread.
 * buildUserInfo copies the platform's stored profile fields into a LoginResult, and Holder keeps
 * one shared instance.
 */
package com.tormeren.dratatro.helper;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import com.tormeren.dratatro.helper.login.LoginCallback;
import com.tormeren.dratatro.helper.login.LoginResult;

import java.util.HashMap;

public final class ShareLogin {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void authorize(final String key, String platformName, final LoginCallback callback) {
        Platform plat = ShareSDK.getPlatform(platformName);
        // Only QQ and WeChat get the missing-client failure; for any other platform an invalid
        // client falls through to the normal authorization path.
        if (!plat.isClientValid()) {
            if (QQ.NAME.equals(platformName)) {
                new Throwable("未安装QQ客户端");
                callback.onLoginFailed("未安装QQ客户端");
                return;
            } else if (Wechat.NAME.equals(platformName)) {
                new Throwable("未安装微信客户端");
                callback.onLoginFailed("未安装微信客户端");
                return;
            }
        }
        plat.SSOSetting(false);
        // With a cached authorization, the result is built from the platform's stored data and
        // delivered directly, with no thread switch.
        if (plat.isAuthValid()) {
            LoginResult result = buildUserInfo(plat);
            callback.onLoginSuccess(key, result);
            return;
        } else {
            plat.setPlatformActionListener(new PlatformActionListener() {
                private void notifyLogin(@NonNull LoginCallback callback, @NonNull String key, @NonNull LoginResult result) {
                    callback.onLoginSuccess(key, result);
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    LoginResult result = buildUserInfo(platform);
                    // Posting through mainHandler makes every listener callback run on the main
                    // looper, whichever thread ShareSDK reports on.
                    mainHandler.post(() -> notifyLogin(callback, key, result));
                }

                private void notifyError(@NonNull LoginCallback callback, @NonNull Throwable throwable) {
                    // The throwable is not passed on, so the callback always receives the same
                    // fixed message.
                    callback.onLoginFailed("授权失败");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    mainHandler.post(() -> notifyError(callback, throwable));
                }

                private void notifyCancel(@NonNull LoginCallback callback) {
                    callback.onLoginCancelled("取消授权");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    mainHandler.post(() -> notifyCancel(callback));
                }
            });
            plat.authorize();
        }
    }

    static LoginResult buildUserInfo(Platform plat) {
        LoginResult result = new LoginResult();
        result.userIcon = plat.getDb().getUserIcon();
        result.userName = plat.getDb().getUserName();
        result.openId = plat.getDb().getUserId();
        result.unionId = plat.getDb().get("unionId");
        // The platform field receives the access token, not the platform's name.
        result.platform = plat.getDb().getToken();
        return result;
    }

    public static final class Holder {
        /**
         * Created when Holder is first loaded, so every getInstance call returns this one object.
         */
        private static ShareLogin INSTANCE = new ShareLogin();

        public static ShareLogin getInstance() {
            return INSTANCE;
        }
    }
}
