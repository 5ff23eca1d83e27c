/*
 * Runs third-party login through ShareSDK for a platform name and reports the result to an
 * AuthCallback. authorize clears any stored account, rejects missing QQ or WeChat clients, and
 * returns cached login data if authorization is still valid. Otherwise it starts authorization
 * with a listener whose results are posted to the main thread. Login data for a success comes from
 * the platform's database through buildUserInfo.
 */
package com.tormeren.dratatro.util;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tormeren.dratatro.util.auth.AuthCallback;
import com.tormeren.dratatro.util.auth.LoginInfo;

import java.util.HashMap;

/**
 * 第三方帐号登录工具
 */
public final class ThirdPartyLogin {

    /**
     * Posts listener results onto the main looper so the AuthCallback methods run on the main
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    static LoginInfo buildUserInfo(Platform platform) {
        LoginInfo info = new LoginInfo();
        info.userIcon = platform.getDb().getUserIcon();
        info.userName = platform.getDb().getUserName();
        info.userId = platform.getDb().getUserId();
        info.unionId = platform.getDb().get("unionId");
        info.token = platform.getDb().getToken();
        return info;
    }

    public static final class InstanceHolder {

        private static ThirdPartyLogin instance = new ThirdPartyLogin();

        public static ThirdPartyLogin getInstance() {
            return instance;
        }

    }

    public final void authorize(final String tag, String platformName, final AuthCallback callback) {
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.removeAccount(true);
        // A missing client fails only for QQ and WeChat; other platform names go on to
        // authorization.
        if (!plat.isClientValid()) {
            if (QQ.NAME.equals(platformName)) {
                Throwable throwableQQ = new Throwable("未安装QQ客户端");
                callback.onFailure("未安装QQ客户端");
                return;
            } else if (Wechat.NAME.equals(platformName)) {
                Throwable throwableWx = new Throwable("未安装微信客户端");
                callback.onFailure("未安装微信客户端");
                return;
            }
        }

        //true means use web resource.
        plat.SSOSetting(false);
        // Here onSuccess is called directly on the calling thread, not posted through the handler.
        if (plat.isAuthValid()) {
            callback.onSuccess(tag, buildUserInfo(plat));
            return;
        }

        //设置回调监听
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                // The user info is read before posting. The failure and cancel paths pass fixed
                // messages rather than the platform's error.
                final LoginInfo info = buildUserInfo(platform);
                handler.post(() -> callback.onSuccess(tag, info));
            }

            @Override
            public void onError(final Platform platform, int i, final Throwable throwable) {
                handler.post(()->callback.onFailure("授权失败"));
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                handler.post(()->callback.onCancel("取消授权"));
            }

        });

        plat.authorize();
    }

}
