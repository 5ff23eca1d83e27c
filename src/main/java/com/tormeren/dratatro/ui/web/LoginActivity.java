package com.tormeren.dratatro.ui.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratatro.common.AppContext;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.PermissionHelper;
import com.tormeren.dratatro.helper.ShareLogin;
import com.tormeren.dratatro.helper.UrlValidator;
import com.tormeren.dratatro.helper.login.LoginCallback;
import com.tormeren.dratatro.helper.login.LoginResult;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.event.UserEvent;
import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.mvp.contract.UserContract;
import com.tormeren.dratatro.mvp.presenter.impl.UserOpPresenterImpl;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

import java.lang.reflect.Type;

public class LoginActivity extends NormalWebActivity implements UserContract.UserView {
    /**
     * Attached to this view in both onCreate and onResume, so it has this view again each time the
     * screen returns to the foreground.
     */
    private UserOpPresenterImpl presenter = new UserOpPresenterImpl();

    private LoginCallback loginCallback = new LoginCallback() {
        @Override
        public final void onLoginSuccess(String loginType,
                                         LoginResult loginResult) {
            loginResult.accessToken = loginType;
            // The loading indicator stays up until onFollow or the page callbacks hide it.
            showLoading();
            presenter.updateProfile(loginResult.accessToken, loginResult.openId,
                    loginResult.platform);
        }

        @Override
        public final void onLoginFailed(String platform) {
            // Failure and cancel only show the string passed in as platform; no retry happens
            // here.
            ToastUtils.showToast(platform, Toast.LENGTH_LONG);
        }

        @Override
        public final void onLoginCancelled(String platform) {
            ToastUtils.showToast(platform, Toast.LENGTH_LONG);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web page supplies its own header, so the inherited toolbar is hidden.
        toolbar.setVisibility(View.GONE);
        presenter.attach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attach(this);
    }

    @Override
    protected final void initWebView() {
        super.initWebView();
        mWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view,
                                                          WebResourceRequest request) {
                // On Lollipop and later the request form delegates to the string form, so both API
                // levels share one routing path.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("app://go_back")) {
                    finish();
                } else if (url.equals("app://qq_login")) {
                    AnalyticsFacade.logSigninWay(AppContext.get(), "qq");
                    ShareLogin.Holder.getInstance().authorize("qq", QQ.NAME, loginCallback);
                    AppPreferences.putString2("pre_login_Type", "qq");
                } else if (url.equals("app://wx_login")) {
                    AnalyticsFacade.logSigninWay(AppContext.get(), "微信");
                    ShareLogin.Holder.getInstance().authorize("weixin", Wechat.NAME, loginCallback);
                    AppPreferences.putString2("pre_login_Type", "wechat");
                } else if (url.startsWith("app://phone_login")) {
                    try {
                        AppPreferences.putString2("pre_login_Type", "mobile");
                        Uri uri = Uri.parse(url);
                        String jsondata = uri.getQueryParameter("jsondata");
                        Type type =
                                new TypeToken<ApiResponse<UserResponse>>() {}.getType();
                        UserResponse userResponse =
                                ((ApiResponse<UserResponse>) new Gson().fromJson(jsondata,
                                        type)).result;
                        LoginActivity.this.onFollow(userResponse);
                    } catch (Exception e) {
                    }
                } else {
                    // backSteps is counted for each link followed, except while the current page's
                    // URL contains "qq.com".
                    if (mWebView != null && mWebView.getUrl() != null && !mWebView.getUrl().contains("qq.com")) {
                        ++backSteps;
                    }

                    // http and https links are loaded into this WebView explicitly, because this
                    // method always returns true and so blocks the default loading.
                    if (Uri.parse(url).getScheme().startsWith("http")) {
                        view.loadUrl(url);
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // Other schemes go to an external app when one can handle them; if none
                        // can and the scheme starts with "m4399", a toast says the game box is not
                        // installed.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (Uri.parse(url).getScheme().startsWith("m4399")) {
                            ToastUtils.showToast(ResourceUtils
                                    .getString(R.string.no_game_box_installed),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }

                // Returning true means the WebView itself never follows a link; every case above
                // decides what happens.
                return true;
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    showLoading();
                }

            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                // Also hides the indicator shown by onLoginSuccess, once any page finishes
                // loading.
                hideLoading();
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description,
                                              String failingUrl) {
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler,
                                                 SslError error) {
                // A page with a certificate error is not loaded.
                handler.cancel();
            }
        });
    }

    @Override
    public final void onFollow(UserResponse userResponse) {
        hideLoading();
        // Success requires both the "login_success" code and a non-null userInfo; anything else
        // shows the code in a failure toast and keeps the screen open.
        if ("login_success".equals(userResponse.code) && userResponse.userInfo != null) {
            ToastUtils.showToast("登录成功", Toast.LENGTH_LONG);
            AppPreferences.saveLoginUser(userResponse.userInfo);
            // Posted after the user is saved, so listeners that read preferences see the new
            // login.
            RxBus.post(new UserEvent(1, userResponse.userInfo));
            finish();
        } else {
            ToastUtils.showToast("登录失败" + userResponse.code, Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Errors from the presenter, such as a failed updateProfile, are shown as their message
        // only.
        ToastUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
    }

    public static void requestLogin(Activity activity, boolean finish) {
        //申请权限
        PermissionHelper.requestPermission(activity, Manifest.permission.READ_PHONE_STATE, (boolean hasPermission) -> {
            startLoginPage(activity, finish, hasPermission);
        });
    }

    private static void startLoginPage(Activity activity, boolean finish, boolean hasPermission) {
        if (hasPermission) {
            StringBuilder sb = new StringBuilder();
            // localapps lists the installed clients: with both it is "qq|wechat", with only QQ
            // "qq|", with only WeChat "wechat", and with neither it is empty.
            sb.append("https://app.example/h5/login/").append("?");
            sb.append("localapps=");
            if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                sb.append("qq|");
            }
            if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                sb.append("wechat");
            }
            sb.append("&device_id=").append(DeviceUtils.getDeviceId());
            sb.append("&system=").append(DeviceUtils.getSystem());
            sb.append("&lastchannel=").append(AppPreferences.getString("pre_login_Type", ""));
            sb.append("&app_version=").append(DeviceUtils.getAppVersion(activity));
            sb.append("&device_type=").append(DeviceUtils.getDeviceType());

            String url = sb.toString();

            // The toast replaces the page only when the URL is valid, the network is down and the
            // caller is an AppCompatActivity; in every other case the login screen is started.
            if (UrlValidator.isValidUrl(url) && NetworkUtils.isDisconnected() &&
                    activity instanceof AppCompatActivity) {
                ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "登录");
                bundle.putString("url", url);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            // When permission was granted, the caller is finished in either branch, even if only
            // the offline toast was shown.
            if (finish) {
                activity.finish();
            }
        } else {
            // Without the permission only a toast is shown, and the calling activity stays open
            // regardless of finish.
            ToastUtils.showToast("获取读取本机识别码权限失败！", Toast.LENGTH_SHORT);
        }
    }
}
