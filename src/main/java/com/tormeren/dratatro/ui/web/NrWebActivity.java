/*
 * Hosts one in-app WebView page whose URL and title come from the launching intent's extras, with
 * JavaScript and DOM storage on and caching off. A hand-kept stack of visited URLs drives the back
 * key. PageWebViewClient pushes every http, https or about:blank navigation, and goBackInHistory
 * pops the stack to reload the previous page before it lets the activity close.
 * FullscreenChromeClient moves page video into a landscape, immersive overlay container.
 * InnerInterface is exposed to page scripts as "erge" for sharing, logging and play requests.
 */
package com.tormeren.dratatro.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ScreenUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.skin.statusbar.SkinStatusBar;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.footer.ArticleEntity;
import com.tormeren.dratatro.helper.ShareHelper;
import com.tormeren.dratatro.helper.StatusViewSwitcher;
import com.tormeren.dratatro.ui.activity.MvpActivity;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.LinkedList;

@SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
public class NrWebActivity extends MvpActivity {

    private StatusViewSwitcher loadingHelper;
    private WebView webView;
    private FrameLayout fullscreenContainer;
    // URL back stack used as LIFO through push, peek and pop, so its head is the page now shown;
    // onCreate seeds it with the start URL.
    private final LinkedList<String> history = new LinkedList<>();
    // The custom (fullscreen) view now placed in fullscreenContainer, or null when none is shown.
    private View customView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras may be absent; an empty Bundle makes both lookups fall back to their defaults, so
        // the page opens about:blank with an empty title.
        Bundle data = getIntent().getExtras();
        if (data == null) {
            data = new Bundle();
        }

        final String url = data.getString("url", "about:blank");
        setContentView(R.layout.app_activity_web);
        webView = (WebView) findViewById(R.id.webView);
        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen);
        StatusViewSwitcher.Config config = new StatusViewSwitcher.Config();
        config.view = webView;
        // loadingHelper wraps the WebView; the page callbacks below switch it to its secondary
        // view while a page loads and back to its primary view when loading ends.
        loadingHelper = config.build();

        findViewById(R.id.toolbar_back_image).setOnClickListener(v -> onLoadingClick(v));

        ((TextView) findViewById(R.id.tvTitle)).setText(data.getString("title", ""));

        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url1, userAgent, contentDisposition, mimetype, contentLength));
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // Pages are always fetched from the network rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach InnerInterface through the global object named erge.
        webView.addJavascriptInterface(new InnerInterface(), "erge");
        webView.loadUrl(url);
        // Seeding the stack here lets the first back press pop the start page, find the stack
        // empty and close the activity.
        history.push(url);
    }

    private void onLoadingClick(View v) {
        finish();
    }

    // Downloads are not handled in-app: the file URL goes to whatever activity can view it, and a
    // toast is shown when none exists.
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.no_browser_installed, Toast.LENGTH_SHORT); // no web browser installed
        }
    }

    @Override
    public void onBackPressed() {
        if (!goBackInHistory()) {
            super.onBackPressed();
        }
    }

    // Returns true when a previous page was loaded. Example: stack [c, b, a] pops c and loads b;
    // stack [a] pops a, is left empty and returns false, so onBackPressed closes the activity. The
    // lock makes the pop and peek one step.
    private boolean goBackInHistory() {
        synchronized (history) {
            if (!history.isEmpty()) {
                history.pop();
            }
            if (!history.isEmpty()) {
                // Loading b again does not stack a duplicate, because shouldOverrideUrlLoading
                // only pushes a URL that differs from the current head.
                webView.loadUrl(history.peek());
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the superclass runs its own teardown.
        webView.destroy();
        super.onDestroy();
    }

    final class FullscreenChromeClient extends WebChromeClient {

        /**
         * Ignores the requested orientation and always routes to the two-argument form, which
         * forces landscape.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // If a custom view is already shown, the incoming callback is told it is hidden before
            // customView is replaced.
            if (customView != null) {
                callback.onCustomViewHidden();
            }
            customView = view;
            fullscreenContainer.addView(customView);
            fullscreenContainer.setVisibility(View.VISIBLE);
            // Shows the overlay and applies immersive mode to the window; onHideCustomView
            // reverses each of these steps.
            ScreenUtils.applyImmersive(getWindow());
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns to portrait, empties the overlay and clears customView so the next show
            // starts from an empty container.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullscreenContainer.removeAllViews();
            customView = null;
            fullscreenContainer.setVisibility(View.INVISIBLE);
            ScreenUtils.toggleImmersive(getWindow());
        }
    }

    final class PageWebViewClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When offline, returning true cancels the navigation, so nothing is pushed onto
            // history.
            if (!NetworkUtils.isNetworkConnected()){
                ToastUtils.showToast(R.string.network_unconnected_check, Toast.LENGTH_SHORT);
                return true;
            }
            // Web URLs stay in the WebView: returning false lets it load them. The head check
            // keeps a reload of the current page from adding an entry; for example, head b with
            // url b leaves the stack unchanged.
            if (url.startsWith("http://") || url.startsWith("https://") || url.contains("about:blank")) {
                if (!url.equals(history.peek())) {
                    history.push(url);
                }
                return false;
            } else {
                // Any other scheme, such as tel: or mailto:, goes to an external activity; if none
                // resolves, the navigation is dropped silently. Returning true keeps the WebView
                // from loading it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            // A SecurityException from starting the target is shown as a toast of
                            // its class name and message; an empty message shows nothing.
                            ToastUtils.showFormatted("%s:%s", e.getClass().getCanonicalName(), e.getMessage());
                        }
                    }
                }
                return true;
            }
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so such pages never load.
            handler.cancel();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingHelper.getSecondaryView();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            loadingHelper.getPrimaryView();
            // Hands ScriptInjector the host of the finished URL and the view; about:blank has no
            // host, so the host is null there.
            ScriptInjector.inject(Uri.parse(url).getHost(), view);
        }
    }


    @Override
    public final void applyStatusBarColor() {
        SkinStatusBar.setStatusBarColor(this, 0);
    }

    // Methods marked @JavascriptInterface are called by page scripts on a WebView background
    // thread rather than the UI thread, which is why view work below is posted to webView.
    class InnerInterface {
        @JavascriptInterface
        public void onShare(String json) {
            Gson gson = new Gson();
            // The page supplies the article as JSON; Gson maps it onto ArticleEntity fields by
            // name.
            ArticleEntity entity = gson.fromJson(json, ArticleEntity.class);
            ShareHelper.createSharePopup(NrWebActivity.this, webView, entity, new ShareHelper.ShareListener() {
                @Override
                public void onDismiss() {
                    // When the share popup is dismissed, the page is scrolled to the top on the UI
                    // thread; the script relies on the page providing jQuery's $.
                    webView.post(() -> {
                        scrollToTop();
                    });
                }

                private void scrollToTop() {
                    webView.loadUrl("javascript:$(\"body\").scrollTop(0);");
                }
            });

        }

        @JavascriptInterface
        public void log(String msg) {
            Log.e("NrWebActivity", "log: " + msg);
        }

        @JavascriptInterface
        public void onPlayClick(String url) {
            // On mobile data the user must confirm first, and loadUrl runs only from the dialog's
            // confirm action; the dialog warns that continuing to play will use a lot of data.
            if (NetworkUtils.isMobileNetwork(MyApplication.getAppContext())) {
                DialogFactory.showConfirmDialog(getSupportFragmentManager(), "亲~ 当前是移动网络，如果继续播放会花费许多流量哦！", ()->{
                    loadUrl(url);
                });
            } else {
                // On other networks the URL is loaded 100 ms later, posted to the WebView's
                // thread.
                webView.postDelayed(()->{
                    loadUrlDelayed(url);
                }, 100);

            }
        }

        private void loadUrl(String url){
            webView.loadUrl(url);
        }

        private void loadUrlDelayed(String url){
            webView.loadUrl(url);
        }
    }
}
