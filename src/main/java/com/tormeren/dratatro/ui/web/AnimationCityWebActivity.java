/*
 * Shows a video page with a marker added to the user agent, rewrites the page's player with
 * injected jQuery and turns app: URLs from the page into actions. After an .html page finishes,
 * extractVideoUrl lays a mask over the player so that a tap navigates to app:fullScreen with the
 * iframe source. shouldOverrideUrlLoading then opens AdvertisementWebActivity for an http source,
 * or clicks the in-page player and schedules a check. Share app: URLs are parsed into an
 * ArticleEntity and shown in a share popup. The in_js interface receives the page title and
 * reported video addresses, and passes a matching address to handleVideoUrl with the flag false.
 */
package com.tormeren.dratatro.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.footer.ArticleEntity;
import com.tormeren.dratatro.helper.DeviceInfo;
import com.tormeren.dratatro.helper.ShareHelper;
import com.tormeren.dratatro.ui.widget.dialog.ConfirmDialogFragment;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.net.URLDecoder;

public class AnimationCityWebActivity extends BaseAnimationCityWebActivity {

    @Override
    public final void initViews() {
        mWebView.addJavascriptInterface(new InJavaScriptGetVideo(), "in_js");
    }

    @Override
    public final void initWebSettings() {
        // Keeps the WebView's default user agent and appends "@", a fixed prefix and the app's
        // version name.
        String version = "maoxiaoshuai-ar-" + DeviceInfo.getVersionName(this);
        String userAgent = mWebView.getSettings().getUserAgentString() + "@" + version;
        mWebView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public final void initWebClient() {
        // Sets a plain WebChromeClient, without the progress handling the advertisement screen
        // uses.
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public final void initData() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no network, every navigation is cancelled and a dialog is shown; returning
                // true keeps the WebView from loading.
                if (!NetworkUtils.isConnected()) {
                    DialogFactory.showNetworkDialog(
                            getSupportFragmentManager(), "咦，好像没有网络啊~",
                            ResourceUtils.getString(R.string.i_see));
                    return true;
                }
                if (url.contains("app:fullScreen")) {
                    // On a mobile network the full-screen action waits for the user to confirm; on
                    // any other network it runs at once.
                    if (NetworkUtils.isMobileNetwork(MyApplication.getAppContext())) {
                        DialogFactory.showConfirmDialog(
                                getSupportFragmentManager(),
                                "亲~ 当前是移动网络，如果继续播放会花费许多流量哦！",
                                new ConfirmDialogFragment.OnConfirmListener() {
                                    @Override
                                    public final void confirmOnClick() {
                                        String fullScreenUrl = url.replace("app:fullScreen&iframeSrc=", "");
                                        if (fullScreenUrl.startsWith("http")) {
                                            Intent intent = new Intent();
                                            intent.setClass(AnimationCityWebActivity.this, AdvertisementWebActivity.class);
                                            intent.putExtra("url", fullScreenUrl);
                                            // defaultTitle is the title last stored by
                                            // getVideoTitle, if any.
                                            intent.putExtra("title", defaultTitle);
                                            startActivity(intent);
                                        } else {
                                            // The click is posted on handler 200 ms later, while
                                            // the video address check is scheduled at once.
                                            handler.postDelayed(() -> clickVideoPlay(), 200);
                                            scheduleVideoUrlCheck();
                                        }
                                    }
                                });
                    } else {
                        String fullScreenUrl = url.replace("app:fullScreen&iframeSrc=", "");
                        if (fullScreenUrl.startsWith("http")) {
                            Intent intent = new Intent();
                            intent.setClass(AnimationCityWebActivity.this, AdvertisementWebActivity.class);
                            intent.putExtra("url", fullScreenUrl);
                            intent.putExtra("title", defaultTitle);
                            startActivity(intent);
                        } else {
                            handler.postDelayed(() -> clickVideoPlay(), 200);
                            scheduleVideoUrlCheck();
                        }
                    }
                } else if (url.contains("app:4399erWapShare")) {
                    // Share request from the page: parameters are passed as a URL-encoded query
                    try {
                        String shareQuery = url.replace("app:4399erWapShare?", "");
                        // Splits fields on & and each field on =; a field that does not split into
                        // exactly two parts is skipped, e.g. "title=" gives one part, and unknown
                        // keys are ignored.
                        String[] fields = shareQuery.split("&");
                        String title = "";
                        String desc = "";
                        String img = "";
                        String urlTemp = "";
                        for (String field : fields) {
                            String[] content = field.split("=");
                            if (content.length == 2) {
                                if (content[0].equals("title")) {
                                    // URLDecoder turns + into a space and %XX sequences into UTF-8
                                    // text; a malformed sequence throws, and the catch below drops
                                    // the whole share.
                                    title = URLDecoder.decode(content[1], "utf-8");
                                } else if (content[0].equals("desc")) {
                                    desc = URLDecoder.decode(content[1], "utf-8");
                                } else if (content[0].equals("img")) {
                                    img = URLDecoder.decode(content[1], "utf-8");
                                } else if (content[0].equals("url")) {
                                    urlTemp = URLDecoder.decode(content[1], "utf-8");
                                }
                            }
                        }
                        ArticleEntity model = new ArticleEntity();
                        model.title = title;
                        model.content = desc;
                        model.pic = img;
                        model.url = urlTemp;
                        // desc goes to the entity's content field, and the popup is anchored to
                        // the WebView.
                        ShareHelper.createSharePopup(AnimationCityWebActivity.this, mWebView, model);
                    } catch (Exception e) {
                        // A failure while parsing or showing the popup is only printed; the
                        // navigation is still consumed by the return true below.
                        e.printStackTrace();
                    }
                } else {
                    // about:blank also loads in place; any other non-http scheme goes to an
                    // external browsable activity, only if one resolves.
                    if (Uri.parse(url).getScheme().startsWith("http") ||
                            url.contains("about:blank")) {
                        view.loadUrl(url);
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
                return true;
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                resumeVideo();
                // Only URLs ending in .html or containing .html# reset fullScreenEnabled and
                // reloading, and inject the extraction script 200 ms later on handler.
                if (url.endsWith(".html") || url.contains(".html#")) {
                    fullScreenEnabled = false;
                    reloading = false;
                    handler.postDelayed(AnimationCityWebActivity.this::extractVideoUrl, 200);
                }
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                pauseVideo();
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, and other load errors are left unhandled.
                handler.cancel();
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
    }

    private void clickVideoPlay() {
        // Uses the page's jQuery to click the third sibling div (index 2) of the video element's
        // parent; an empty match triggers nothing.
        mWebView.loadUrl("javascript:$('video').parent().siblings('div').eq(2).trigger('click');");
    }

    // Covers the player with a mask that reports the iframe source through app:fullScreen,
    // stops autoplay and passes the page title to the JS interface
    private void extractVideoUrl() {
        // Skipped when mWebView is null. The mask's click handler reads iframeSrc only when
        // tapped, so it sees the value the later iframe lines set.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:var mask = \"<div id='armask' style='position:absolute;width:110%;height:100%;top:0px;left:-20px;z-index:1000;'><div>\";" +
                    "var video = $('div.pyvideo');" +
                    "var iframe = $('iframe');" +
                    "var iframeSrc = '';" +
                    "if(video != null){" +
                    "video.append(mask);" +
                    "$('#armask').click(function(){" +
                    "window.location.href='app:fullScreen&iframeSrc=' + iframeSrc;});" +
                    "}" +
                    "if(iframe.is(':empty')){" +
                    "var src = iframe.attr('src');" +
                    "iframeSrc = src;" +
                    "iframe.attr('src', src.replace('autoPlay=1','autoPlay=0'));" +
                    "}" +
                    "var title = $('h3').eq(0).text();" +
                    "window.in_js.getVideoTitle(title);");

        }
    }

    /**
     * Page script calls these on a WebView background thread; getVideoTitle writes defaultTitle,
     * which the full-screen launch reads later.
     */
    final class InJavaScriptGetVideo {
        @JavascriptInterface
        public final void getUrl(String url) {
            // An address that contains both mobile and video_type, or ends in .mp4, allows
            // full-screen; e.g. ".../a.mp4" does and ".../a.mp4?x=1" does not.
            if (url != null && ((url.contains("mobile")&&url.contains("video_type"))||url.endsWith(".mp4"))) {
                setLoadingVisible(false);
                fullScreenEnabled = true;
            }
            // Unlike the advertisement screen, the flag is not cleared here, so it stays true
            // until onPageFinished resets it on an .html page. When it is false, a toast asks the
            // user to refresh and another check is scheduled.
            if(fullScreenEnabled){
                handleVideoUrl(url, false);
            }else{
                ToastUtils.showToast("如果不能正常播放请刷新一下~", 0);
                scheduleVideoUrlCheck();
            }
        }

        @JavascriptInterface
        public final void getVideoTitle(String title) {
            // Stores whatever text the page sends, which is empty when the page has no h3.
            defaultTitle = title;
        }
    }
}
