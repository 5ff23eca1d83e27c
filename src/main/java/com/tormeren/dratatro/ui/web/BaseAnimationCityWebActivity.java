/*
 * Base activity that shows a titled web page in a WebView and lets subclasses add JavaScript
 * helpers for the first video element on that page. onCreate sets things up in a fixed order: it
 * shortens the title and calls initViews, then applies the base WebSettings and calls
 * initWebSettings. It then enables DOM storage, calls initWebClient, attaches the download
 * listener, calls initData, and finally loads the URL. The video helpers inject scripts that read,
 * play or pause the page's video and send its URL to a full-screen player. The shared handler,
 * videoCheckTask and the reloading flag carry state between those calls until onDestroy tears the
 * WebView down.
 */
package com.tormeren.dratatro.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.StatusViewSwitcher;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.xmyj_4399.nursery_rhyme.R;

public abstract class BaseAnimationCityWebActivity extends MvpActivity {

    @BindView(R.id.btn_go_back)
    ImageView toolbarBack;

    @BindView(R.id.title)
    TextView toolbarTitle;

    @BindView(R.id.animation_city_web_view)
    protected WebView mWebView;

    protected StatusViewSwitcher videoHelper;

    /**
     * Created once and reused, so the exact instance posted to the handler can be removed again in
     * onDestroy.
     */
    private Runnable videoCheckTask;

    private String title;
    private String url;

    /**
     * 标题可显示最大字数
     */
    private int maxTitleLength = 10;

    protected Handler handler = new Handler();

    protected boolean fullScreenEnabled = false;
    /**
     * Guards playVideoUrl: once true, later video URLs are ignored until a subclass clears it.
     */
    protected boolean reloading = false;

    protected String defaultTitle = ResourceUtils.getString(R.string.animation_city_title);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_web_layout);

        StatusViewSwitcher.Config config = new StatusViewSwitcher.Config();
        config.view = mWebView;
        videoHelper = config.build();

        ViewUtils.bindClick(this::onLoadingClick, toolbarBack);

        // With no extras nothing is configured or loaded, and none of the abstract hooks run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            url = bundle.getString("url", "about:blank");

            // With the limit of 10, a 14-character title is cut to its first 10 characters before
            // being shown.
            if (title.length() > maxTitleLength) {
                title = title.substring(0, maxTitleLength);
            }

            toolbarTitle.setText(title);

            initViews();

            WebSettings ws = mWebView.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            ws.setAllowFileAccess(true);
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            ws.setAppCacheEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 禁止file协议的跨域访问
                ws.setAllowFileAccessFromFileURLs(false);
                ws.setAllowUniversalAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 兼容模式，允许部分混合内容加载
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Subclass settings are applied after the base ones, so they can override them; DOM
            // storage is enabled afterwards and stays on either way.
            initWebSettings();

            //开启DomStorage缓存
            ws.setDomStorageEnabled(true);

            initWebClient();

            // Downloads are never handled in the WebView; they are handed to an external viewer.
            mWebView.setDownloadListener(this::onDownloadRequested);

            initData();
            // Runs last, so every hook and setting is in place before the first request.
            mWebView.loadUrl(url);
        }
    }

    public abstract void initViews();
    public abstract void initWebSettings();

    public abstract void initWebClient();
    public abstract void initData();

    private void onLoadingClick(View view) {
        finish();
    }

    private void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting the intent only when an activity can handle it avoids an
        // ActivityNotFoundException; otherwise the user gets a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            MyApplication.getInstance();
            ToastUtils.showToast(R.string.no_browser_installed, Toast.LENGTH_SHORT);
        }
    }

    protected final void pauseVideo() {
        videoHelper.getSecondaryView();
    }

    protected final void resumeVideo() {
        videoHelper.getPrimaryView();
    }

    /**
     * Each call posts one run 1000 ms later; it does not repeat by itself, so callers must
     * schedule it again to poll.
     */
    protected final void scheduleVideoUrlCheck() {
        if (videoCheckTask == null) {
            videoCheckTask = this::extractVideoUrl;
        }
        handler.postDelayed(videoCheckTask, 1000);
    }

    private void extractVideoUrl() {
        // Skips the blank page that onDestroy loads. Otherwise it injects a script that passes the
        // first video element's src to window.in_js.getUrl, and does nothing if the page has no
        // video.
        if (mWebView != null && !"about:blank".equals(mWebView.getUrl())) {
            mWebView.loadUrl("javascript:" + "var videoTag = document.getElementsByTagName('video')[0];" +
                    "if(videoTag != null){" +
                    "var videoUrl = videoTag.src;" +
                    "window.in_js.getUrl(videoUrl);" +
                    "}");
        }
    }

    /**
     * Despite its name, it plays (true) or pauses (false) the first video element on the page
     * through injected script.
     */
    protected final void setLoadingVisible(boolean play) {
        String scriptWrap = "javascript:" + "var videoTag = document.getElementsByTagName('video')[0];" +
                "if(videoTag != null){" +
                (play ? "videoTag.play();" : "videoTag.pause();") +
                "}";

        // WebView calls are posted to the UI thread, so this may be called from any thread.
        runOnUiThread(() -> evaluateScript(scriptWrap));
    }

    private void evaluateScript(String script) {
        if (mWebView != null) {
            mWebView.loadUrl(script);
        }
    }

    /**
     * 接收到视频Url时的处理
     */
    protected final void handleVideoUrl(String url, boolean liveVideo) {
        // Hops to the UI thread because playVideoUrl reloads the WebView and starts an activity.
        runOnUiThread(() -> playVideoUrl(url, liveVideo));
    }

    private void playVideoUrl(String url, boolean liveVideo) {
        // Only URLs beginning with "http" are opened in the full-screen player; anything else,
        // null included, only shows a toast.
        if (url != null && url.startsWith("http")) {
            if (reloading) {
                return;
            }
            reloading = true;
            // The page is reloaded before the player opens, and reloading is set first so repeated
            // callbacks open only one player.
            mWebView.reload();
            Navigator.openFullScreenPlay(this, url, title);
            // For live video this screen closes once the player starts.
            if (liveVideo) {
                finish();
            }
        } else {
            MyApplication.getInstance();
            ToastUtils.showToast("该视频我们无法全屏播放~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroy() {
        if(mWebView != null) {
            // The blank page is loaded before the WebView is destroyed, and destroy is skipped
            // when the release string is exactly "4.3".
            mWebView.goBack();
            mWebView.loadUrl("about:blank");
            if(!Build.VERSION.RELEASE.equals("4.3")){
                mWebView.destroy();
            }
            // Nulling the field makes any script still posted through evaluateScript or
            // extractVideoUrl a no-op because of their null checks.
            mWebView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(videoCheckTask);
            // Clears every pending task, including scheduled video checks, so none runs after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first and only leaves the activity when there is no
        // earlier page.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
