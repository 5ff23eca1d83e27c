/*
 * Loads a page in the shared WebView and watches it for a playable video address. When a page
 * finishes, the chrome client decides from the URL whether full-screen is allowed and schedules a
 * check, and the page later reports an address through the in_js interface's getUrl. getUrl sets
 * fullScreenEnabled from substring tests on that address. It then either passes the address to
 * handleVideoUrl with the flag true or schedules another check. Navigation to http(s) stays in the
 * WebView, and other schemes go to an external activity if one resolves.
 */
package com.tormeren.dratatro.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.MyApplication;

public class AdvertisementWebActivity extends BaseAnimationCityWebActivity {

    @Override
    public final void initViews() {
        // Page scripts reach getUrl as window.in_js.getUrl.
        mWebView.addJavascriptInterface(new InJavaScriptGetVideo(), "in_js");
    }

    @Override
    public final void initWebSettings() {

    }

    @Override
    public final void initWebClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                String url = view.getUrl();
                // Acts only when the page reports full progress on a real URL; a null URL and
                // about:blank are skipped.
                if (newProgress == 100 &&
                        url != null && !url.equals("about:blank")) {
                    // Full-screen is turned off for URLs that contain any of three substrings;
                    // e.g. a URL with only the third substring turns it off but gets no hint,
                    // since the next test excludes that substring.
                    fullScreenEnabled = !(url.contains("qiyi") || url.contains("letv") || url.contains("youku"));
                    if (!fullScreenEnabled && !url.contains("youku")) {
                        // Posted with runOnUiThread because the hint changes the loading view and
                        // shows a toast.
                        runOnUiThread(this::showAdFinishedHint);
                    }
                    scheduleVideoUrlCheck();
                }

                super.onProgressChanged(view, newProgress);
            }

            private void showAdFinishedHint() {
                setLoadingVisible(true);
                MyApplication.getAppContext();
                ToastUtils.showToast("广告播完后自动全屏,请稍等~", 0);
            }

            @Override
            public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }
        });
    }

    @Override
    public final void initData() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing app:fullScreen are swallowed: nothing loads and the method still
                // returns true.
                if (!url.contains("app:fullScreen")) {
                    // Schemes starting with http (http and https) load in this WebView; any other
                    // scheme is offered to an external browsable activity.
                    if (Uri.parse(url).getScheme().startsWith("http")) {
                        view.loadUrl(url);
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector keeps this an implicit browsable
                        // ACTION_VIEW, and it starts only if some activity resolves it, so an
                        // unhandled scheme does nothing.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
                // Returning true in every branch means the WebView never loads a URL by itself;
                // each load goes through view.loadUrl above.
                return true;
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                // Playback is paused when a page starts and resumed when it finishes.
                resumeVideo();
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                pauseVideo();
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, and onReceivedError is empty, so other load
                // errors get no handling here.
                handler.cancel();
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
    }

    final class InJavaScriptGetVideo {
        @JavascriptInterface
        public final void getUrl(String url) {
            // A null url skips the first two checks and reaches the null branch further down.
            if (url != null && ((url.contains("youku")&&url.startsWith("https"))||url.contains("ups_client_netip"))) {
                setLoadingVisible(false);
                // Either of two groups of substrings marks the address as playable, hides the
                // loading view and allows full-screen.
                fullScreenEnabled = true;
            } else if (url != null && (url.contains("dis_src")||url.contains("uuid")||url.contains("qypid")||url.contains("payff")||url.contains("vtype"))) {
                setLoadingVisible(false);
                fullScreenEnabled = true;
            } else if (url == null || url.length() <= 5) {
                runOnUiThread(() -> showPlayHint());
            } else {
                // Any other address keeps the loading view visible without setting the flag.
                setLoadingVisible(true);
            }
            // The flag may still be true from onProgressChanged, so an address matching neither
            // group can also reach handleVideoUrl. The flag is cleared before that call, and when
            // it is false another check is scheduled instead.
            if (fullScreenEnabled) {
                fullScreenEnabled = false;
                handleVideoUrl(url, true);
            } else {
                scheduleVideoUrlCheck();
            }
        }

        private void showPlayHint() {
            MyApplication.getAppContext();
            ToastUtils.showToast("请点击播放，广告后自动全屏~", 0);
        }
    }
}
