package com.tormeren.dratatro.ui.widget.dialog;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 用户使用协议
 */
public final class AgreementDialog extends BaseDialog {
    WebView webView;
    /**
     * Invoked from onNegative, that is, when the mNegative view is clicked.
     */
    public Callback positiveCallback;
    /**
     * Invoked from onPositive, that is, when the mPositive view is clicked.
     */
    public Callback negativeCallback;

    public AgreementDialog(Context context) {
        super(context);
        //获取WebView
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //是否支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //默认字符集
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置可访问本地文件
        webSettings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {
        });
        //设置WebView
        webView.setWebViewClient(new WebViewClient() {
            // Cancelling the handler stops the load instead of proceeding past the certificate
            // error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断协议
                if (url.equals("app://agreement_content")) {
                    AnalyticsFacade.logStartPrivacyPolicy(getContext(), "用户使用协议");
                    //显示协议
                    Navigator.openAgreementWeb(getOwnerActivity(), "用户使用协议", url);
                } else if (url.equals("app://policy_content")) {
                    AnalyticsFacade.logStartPrivacyPolicy(getContext(), "用户隐私政策");
                    //显示隐私策略
                    Navigator.openAgreementWeb(getOwnerActivity(), "用户隐私政策", url);
                }
                //拦截所有链接
                return true;
            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_agreement_dialog_layout;
    }

    /**
     * No dismiss here, so the callback decides whether the dialog closes.
     */
    @Override
    protected final void onPositive() {
        //通知对应的处理事件
        Callback.invoke(negativeCallback, null);
    }

    /**
     * Replaces BaseDialog's default dismiss, so a negative click does not close the dialog by
     * itself.
     */
    @Override
    protected final void onNegative() {
        //通知对应的处理事件
        Callback.invoke(positiveCallback, null);
    }

    /**
     * Reads and decodes the stored text on every show, so edits to the preference appear the next
     * time the dialog opens. The prepended viewport tag fixes the page to device width with zoom
     * disabled.
     */
    @Override
    public final void show() {
        //获取协议
        String string = AppPreferences.getString("app_agreement_tip", "");
        //解码
        try {
            // Percent escapes and '+' become characters, for example "a%20b+c" becomes "a b c".
            string = URLDecoder.decode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            string = null;
        }
        //加载对应的协议
        webView.loadDataWithBaseURL("", "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />" + string, "text/html", "utf-8", null);
        //显示协议
        super.show();
    }

}
