/*
 * Reads a title and a link from the intent extras, maps the link to a preferences key, URL-decodes
 * the stored text and shows it as HTML in a WebView under a fixed viewport meta tag. When the
 * extras are missing, an empty bundle is used, so the title and the link fall back to their
 * defaults.
 */
package com.tormeren.dratatro.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 显示用户使用协议或隐私政策。The agreement dialog opens it with the link it caught
 * ("app://agreement_content" or "app://policy_content"); the text is the one the start data saved
 * in preferences ("app_agreement", "app_policy"), URL-encoded like the dialog's own text.
 */
public class AgreementWebviewActivity extends MvpActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_web);

        Bundle data = getIntent().getExtras();
        if (data == null) {
            data = new Bundle();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(data.getString("title", ""));
        findViewById(R.id.toolbar_back_image).setOnClickListener(this::onBackClick);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //默认字符集
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wide viewport together with overview mode lays the page out at its viewport width and
        // fits it to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The viewport tag placed before the text pins the width to the device and turns off
        // zooming.
        webView.loadDataWithBaseURL("", "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"
                + getContent(data.getString("url", "")), "text/html", "utf-8", null);
    }

    /**
     * 协议链接对应的文本；其他链接没有文本
     */
    static String getContent(String url) {
        String key;
        if ("app://agreement_content".equals(url)) {
            key = "app_agreement";
        } else if ("app://policy_content".equals(url)) {
            key = "app_policy";
        } else {
            // Any other link gives no text, so the page shows nothing but the viewport tag.
            return "";
        }
        String content = AppPreferences.getString(key, "");
        //解码
        try {
            // URLDecoder also turns each plus sign into a space.
            return URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure the stored text is shown as it is, without decoding.
            return content;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy tears down the activity.
        webView.destroy();
        super.onDestroy();
    }
}
