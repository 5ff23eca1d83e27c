/*
 * Hosts a WebView that loads a URL passed in the launching intent and turns custom links in the
 * page into native actions. onCreate reads the id, title and url extras. For two URL paths it
 * first asks for READ_PHONE_STATE and appends signed session parameters to the URL; it then calls
 * initWebView, which configures the view and loads currentUrl. The WebViewClient handles app: and
 * huodong: links (image picking, sharing, clipboard, opening other activities) and counts in-page
 * navigations in backSteps, which onKeyDown spends on goBack. Picked images return through
 * onActivityResult as Base64 handed to a page function, and share links go through shareContent.
 */
package com.tormeren.dratatro.ui.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.tormeren.dratatro.MyApplication;
import com.tormeren.dratatro.util.FileUtils;
import com.tormeren.dratatro.helper.StatusViewSwitcher;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.PermissionHelper;
import com.tormeren.dratatro.persistence.preferences.FlagStore;
import com.tormeren.dratatro.ui.activity.BaseActivity;
import com.tormeren.dratatro.ui.activity.MainActivity;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class NormalWebActivity extends BaseActivity {
    /**
     * Receives the picked Uri in onActivityResult when no image choice is pending; a null value
     * makes that branch return early, and it is cleared after one delivery.
     */
    private ValueCallback<Uri> uploadMessage;

    @BindView(R.id.toolbar)
    NrToolbar toolbar;

    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBack;

    @BindView(R.id.tvTitle)
    TextView toolbarTitle;

    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * Number of in-page navigations the back key may undo with goBack. It is raised in
     * shouldOverrideUrlLoading, lowered in onKeyDown, and reset to 0 when back is pressed on a
     * qq.com or qzone.com page.
     */
    protected int backSteps = 0;
    /**
     * Set when the page asks for an image via app:ChooseImg; it selects which branch of
     * onActivityResult handles request code 1, and nothing here clears it afterwards.
     */
    private boolean waitingImageChoice = false;

    /**
     * Appended after '@' to the WebView's user-agent string in initWebView; onCreate builds it
     * from a fixed prefix and the device id.
     */
    protected Object userAgentTag;

    protected String activityId;
    protected String activityTitle;
    /**
     * Starting page; a permission callback may add query parameters before the load, onKeyDown
     * reloads it from qq.com or qzone.com pages, and shareContent uses it as the fallback WeChat
     * share URL.
     */
    protected String currentUrl;

    /**
     * Built in onCreate with the WebView as its view and driven by showPageLoading and
     * hidePageLoading.
     */
    protected StatusViewSwitcher pageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_web_layout);

        final StatusViewSwitcher.Config config = new StatusViewSwitcher.Config();
        config.view = mWebView;
        pageLoader = config.build();

        // Back arrow clicks are throttled by ViewClicks and routed to onBackPressed.
        ViewClicks.throttleClick(this::onBackClick, toolbarBack);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is configured and no page is loaded.
        if (bundle != null) {
            activityId = bundle.getString("id", "");
            activityTitle = bundle.getString("title", "");
            // A missing url extra falls back to about:blank.
            currentUrl = bundle.getString("url", "about:blank");
            userAgentTag = "4399er_android_activity@" + FileUtils.getDeviceId(this);
            // Titles longer than 10 characters are cut to their first 10, so a 14-character title
            // shows only characters 0 to 9.
            if (activityTitle.length() > 10) {
                activityTitle = activityTitle.substring(0, 10);
            }
            toolbarTitle.setText(activityTitle);
            // These two paths need the phone-state permission before loading: the callback either
            // appends signed parameters and loads, or shows a toast and closes the activity. All
            // other URLs load at once.
            if (currentUrl.contains("/mmxz/lingqu_code.php")) {
                PermissionHelper.requestPermission(this, Manifest.permission.READ_PHONE_STATE, this::onLingquPermissionResult);
            } else if (currentUrl.contains("4399er/yizhe_tuiguang")) {
                PermissionHelper.requestPermission(this, Manifest.permission.READ_PHONE_STATE, this::onYizhePermissionResult);
            } else {
                initWebView();
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Appends the session id and a signature of that id plus a fixed suffix, so a base URL becomes
     * base?sid=S&token=T before initWebView loads it.
     */
    private void onLingquPermissionResult(boolean granted) {
        if (granted) {
            String sid = FileUtils.getSessionId(NormalWebActivity.this);
            String token = FileUtils.signature(sid + "YOUR_LINGQU_TOKEN_SALT");
            currentUrl = currentUrl + "?sid=" + sid + "&token=" + token;
            initWebView();
        } else {
            ToastUtils.showMessage("授权失败~", 0);
            finish();
        }
    }

    /**
     * The allow flag is '1' when the stored web_yztm preference is true, else '0'. The encoded
     * session id plus the flag is signed with a fixed suffix, and sid, allow, token and the raw
     * session id (as sid2) are appended before loading.
     */
    private void onYizhePermissionResult(boolean granted) {
        if (granted) {
            String allow = "0";
            if ((Boolean) FlagStore.Holder.get().getValue(MyApplication.getAppContext(), "web_yztm", Boolean.FALSE)) {
                allow = "1";
            }
            final String sessionId = FileUtils.getSessionId(NormalWebActivity.this);
            final String sid = FileUtils.encodeSessionId(sessionId);
            final String token = FileUtils.signature(sid + allow + "YOUR_YIZHE_TOKEN_SALT");
            currentUrl = currentUrl + "?sid=" + sid + "&allow=" + allow + "&token=" + token + "&sid2=" + sessionId;
            initWebView();
        } else {
            ToastUtils.showMessage("授权失败~", 0);
            finish();
        }
    }

    /**
     * Settings and clients are set before the final loadUrl so they apply to the first page.
     */
    protected void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false); // 禁用 file:loadUrl
        // Disable to save password table in WebView.db
        webSettings.setSavePassword(false);

        webSettings.setUserAgentString(webSettings.getUserAgentString() + "@" + userAgentTag);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the WebView may load some http content inside https pages under
            // compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //缓存
        webSettings.setDomStorageEnabled(true);

        // Downloads are not saved here; downloadFile hands the URL to an external viewer.
        mWebView.setDownloadListener(this::downloadFile);

        mWebView.setWebChromeClient(new WebChromeClient() {
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("app:ChooseImg")) {
                    // Marks the next request-code-1 result for the Base64 upload path in
                    // onActivityResult.
                    waitingImageChoice = true;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
                } else if (url.contains("app:WXShare")) {
                    // For WeChat, shareContent checks whether the client is installed for each
                    // scene; for QQ, the check is made here before calling.
                    shareContent(NormalWebActivity.this, url, 0);
                } else if (url.contains("app:QQShare")) {
                    final Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    if (platform.isClientValid()) {
                        shareContent(NormalWebActivity.this, url, 1);
                    } else {
                        ToastUtils.showMessage(ResourceUtils.getString2(R.string.share_qq_not_found), 0);
                    }
                } else if (url.contains("app:copy")) {
                    // The prefix is stripped and the rest is copied without URL-decoding, so
                    // app:copy?text=abc copies abc.
                    final String replace = url.replace("app:copy?text=", "");
                    FileUtils.copyToClipboard(NormalWebActivity.this, replace);
                    ToastUtils.showMessage(ResourceUtils.getString2(R.string.copy_content_to_game_box), 0);
                } else if (url.contains("huodong:location_app")) {
                    Intent intent = new Intent(NormalWebActivity.this, MainActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity and
                    // removes the activities above it, rather than creating a new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (url.contains("huodong:location_yizhe")) {
                    // If the named package is installed, its splash activity is started by
                    // explicit class name; otherwise the page's showYizheDownloadDialog function
                    // is called.
                    final boolean appInstalled = FileUtils.isAppInstalled("com.yizhe_temai");
                    if (appInstalled) {
                        Intent intent = new Intent();
                        intent.setClassName("com.yizhe_temai", "com.yizhe_temai.activity.SplashActivity");
                        startActivity(intent);
                    } else {
                        mWebView.loadUrl("javascript:showYizheDownloadDialog();");
                    }
                } else if (url.contains("huodong:copy")) {
                    url = url.replace("huodong:copy?text=", "");
                    FileUtils.copyToClipboard(NormalWebActivity.this, url);
                    ToastUtils.showMessage(ResourceUtils.getString2(R.string.copy_content_to_yi_zhe), 0);
                } else {
                    // A history step is counted for back navigation unless the page being left is
                    // on qq.com.
                    if (mWebView != null && mWebView.getUrl() != null) {
                        if (!mWebView.getUrl().contains("qq.com")) {
                            backSteps++;
                        }
                    }

                    Uri u = Uri.parse(url);
                    // http and https URLs stay in the WebView; any other scheme is offered to an
                    // installed app through ACTION_VIEW, and an m4399 scheme with no handler shows
                    // a toast.
                    if (u.getScheme().startsWith("http")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, u);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (Uri.parse(url).getScheme().startsWith("m4399")) {
                                ToastUtils.showMessage(ResourceUtils.getString2(R.string.no_game_box_installed), 0);
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading state is shown only for web pages, not for about:blank or
                // javascript: loads, while onPageFinished hides it for every URL.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    showPageLoading();
                }
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                hidePageLoading();
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Any SSL certificate error cancels the load instead of proceeding.
            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mWebView.loadUrl(currentUrl);
    }

    /**
     * Opens the download URL in whichever app handles ACTION_VIEW, or shows a toast when none
     * does, then reloads the current page.
     */
    private void downloadFile(String url, String userAgent, String contentDisposition, String mimetype,
                              long contentLength) {
        Uri u = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, u);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showMessage(ResourceUtils.getString2(R.string.no_browser_installed), 0);
        }
        mWebView.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the chooser started in shouldOverrideUrlLoading; results for other
        // codes are ignored.
        if (requestCode == 1) {
            if (waitingImageChoice) {
                // Resolve the chosen image to a file path and hand it to the page as Base64
                Uri uri = null;
                // A cancelled or failed pick leaves uri null, and nothing is sent to the page.
                if ((intent != null) && (resultCode == Activity.RESULT_OK))
                    uri = intent.getData();
                String filePath = null;
                if (uri != null) {
                    try {
                        // From API 19, document URIs are resolved to a file path according to
                        // their provider authority.
                        if ((Build.VERSION.SDK_INT >= 19)
                                && DocumentsContract.isDocumentUri(this, uri)) {
                            if ("com.android.externalstorage.documents".equals(uri
                                    .getAuthority())) {
                                // An id such as primary:DCIM/a.jpg becomes the external storage
                                // directory plus /DCIM/a.jpg; non-primary volumes leave filePath
                                // null.
                                final String docId = DocumentsContract.getDocumentId(uri);
                                final String[] split = docId.split(":");
                                final String type = split[0];
                                if ("primary".equalsIgnoreCase(type))
                                    filePath = Environment.getExternalStorageDirectory() + "/"
                                            + split[1];
                            } else if ("com.android.providers.downloads.documents".equals(uri
                                    .getAuthority())) {
                                // The document id is a numeric row id, which is appended to the
                                // public downloads content URI before the data column is read.
                                final String id = DocumentsContract.getDocumentId(uri);
                                final Uri contentUri = ContentUris.withAppendedId(
                                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)
                                                .longValue());
                                filePath = FileUtils.getDataColumn(this, contentUri, null, null);
                            } else if ("com.android.providers.media.documents"
                                    .equals(uri.getAuthority())) {
                                // An id such as image:42 selects the image collection and queries
                                // it with _id=? and argument 42.
                                final String docId = DocumentsContract.getDocumentId(uri);
                                final String[] split = docId.split(":");
                                final String type = split[0];
                                Uri contentUri = null;
                                if ("image".equals(type))
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                else if ("video".equals(type))
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                else if ("audio".equals(type))
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                final String selection = "_id=?";
                                final String[] selectionArgs = new String[]{split[1]};
                                filePath = FileUtils.getDataColumn(this, contentUri, selection,
                                        selectionArgs);
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            // For other content URIs, the Google Photos authority uses the last
                            // path segment as the path, and every other authority queries the data
                            // column.
                            if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
                                filePath = uri.getLastPathSegment();
                            else
                                filePath = FileUtils.getDataColumn(this, uri, null, null);
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            filePath = uri.getPath();
                        }
                        // The whole file is read into one buffer sized by file.length(),
                        // Base64-encoded and passed inside single quotes to the page's ergeUpload
                        // function. Any failure, including a null path, is caught and only
                        // printed.
                        File file = new File(filePath);
                        FileInputStream in = new FileInputStream(file);
                        byte[] buffer = new byte[(int) file.length()];
                        in.read(buffer);
                        in.close();
                        String base = Base64.encodeToString(buffer, Base64.DEFAULT);
                        mWebView.loadUrl("javascript:ergeUpload('" + base + "');");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without a pending callback the result is dropped.
                if (uploadMessage == null) {
                    return;
                }
                Uri result = null;
                if ((intent != null) && (resultCode == Activity.RESULT_OK))
                    result = intent.getData();
                // A cancelled pick delivers null, and the callback is cleared so it receives only
                // one value.
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Starts MainActivity first if it is not running, then finishes through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        returnToMain();
        super.onBackPressed();
    }

    /**
     * A null MainActivity.instance is treated as MainActivity not running; only then is it started
     * with a fade transition.
     */
    protected void returnToMain() {
        if (MainActivity.instance == null) {
            Navigator.startActivity(NormalWebActivity.this, MainActivity.class);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Called from onPageStarted for http(s) pages only; the value returned by the pageLoader call
     * is ignored.
     */
    protected final void showPageLoading() {
        pageLoader.getSecondaryView();
    }

    protected final void hidePageLoading() {
        pageLoader.getPrimaryView();
    }

    @Override
    public void onDestroy() {
        // Empty HTML is loaded to clear the page before destroy, and the field is nulled so the
        // null checks elsewhere see the view as gone.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, a qq.com or qzone.com page reloads currentUrl and resets
        // backSteps; otherwise goBack runs while backSteps > 0. For example, after two counted
        // navigations two presses go back and the third falls through. With no history, exitToMain
        // runs and the event still reaches super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                if (mWebView.getUrl().contains("qq.com") || mWebView.getUrl().contains("qzone.com")) {
                    backSteps = 0;
                    mWebView.loadUrl(currentUrl);
                    return true;
                } else if (backSteps > 0) {
                    backSteps--;
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }
            } else {
                exitToMain();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike returnToMain, this also finishes the activity; it does nothing when MainActivity is
     * already running.
     */
    protected void exitToMain() {
        if (MainActivity.instance == null) {
            Navigator.startActivity(NormalWebActivity.this, MainActivity.class);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    /**
     * Share fields persist on the activity between calls, so a value missing from a later link
     * keeps the previous one.
     */
    private String shareTitle, shareDesc, shareUrl;
    /**
     * Scene 0 is chat and 1 is moments or QZone. After each attempt it is reset to -1, so a later
     * link without a scene shares nothing.
     */
    private int shareScene = 1;

    // Parses the share link's parameters and shares through WeChat (flag 0) or QQ (flag 1)
    static void shareContent(NormalWebActivity activity, String url, int flag) {
        // For example, app:WXShare?title=Hi%20you&scene=0 gives the map {title=Hi%20you, scene=0}.
        // Pairs that do not split into exactly two parts, such as a=b=c or a bare key, are
        // dropped.
        String query = "";
        if (flag == 0) {
            query = url.replace("app:WXShare?", "");
        } else if (flag == 1) {
            query = url.replace("app:QQShare?", "");
        }
        String[] params = query.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (String param : params) {
            String[] data = param.split("=");
            if (data.length == 2) {
                map.put(data[0], data[1]);
            }

        }
        String img = "";
        try {
            String temp = map.get("title");
            if (temp != null) {
                // Values are URL-decoded as UTF-8; img stays local to this call and is empty when
                // absent.
                activity.shareTitle = URLDecoder.decode(temp, "utf-8");
            }

            temp = map.get("desc");
            if (temp != null) {
                activity.shareDesc = URLDecoder.decode(temp, "utf-8");
            }

            temp = map.get("url");
            if (temp != null) {
                activity.shareUrl = URLDecoder.decode(temp, "utf-8");
            }

            temp = map.get("img");
            if (temp != null) {
                img = URLDecoder.decode(temp, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A scene value replaces the stored shareScene only when it is present and non-empty.
        String scene = map.get("scene");
        if (!TextUtils.isEmpty(scene)) {
            activity.shareScene = Integer.parseInt(scene);
        }

        // Nothing is shared unless the title has at least 2 characters.
        if (activity.shareTitle != null && activity.shareTitle.length() > 1) {
            if (flag == 0) {
                // WeChat falls back to the current page URL when no share URL of at least 2
                // characters is set.
                if (TextUtils.isEmpty(activity.shareUrl) || activity.shareUrl.length() < 2) {
                    activity.shareUrl = activity.currentUrl;
                }
                if (activity.shareScene == 0) {
                    final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    if (platform.isClientValid()) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setImageUrl(img);
                        shareParams.setUrl(activity.shareUrl);
                        shareParams.setTitle(activity.shareTitle);
                        shareParams.setText(activity.shareDesc);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        platform.share(shareParams);
                    } else {
                        ToastUtils.showMessage(ResourceUtils.getString2(R.string.share_wx_not_found), 0);
                    }
                } else if (activity.shareScene == 1) {
                    final Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    if (platform.isClientValid()) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setImageUrl(img);
                        shareParams.setTitle(activity.shareTitle);
                        shareParams.setText(activity.shareDesc);
                        shareParams.setUrl(activity.shareUrl);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        platform.share(shareParams);
                    } else {
                        ToastUtils.showMessage(ResourceUtils.getString2(R.string.share_wx_not_found), 0);
                    }
                }
                activity.shareScene = -1;
            } else if (flag == 1) {
                // No client check is made on this branch; the QQ check is done by the caller
                // before flag 1 is passed.
                if (activity.shareScene == 0) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(activity.shareTitle);
                    shareParams.setTitleUrl(activity.shareUrl);
                    shareParams.setText(activity.shareDesc);
                    shareParams.setImageUrl(img);
                    shareParams.setSiteUrl(activity.shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    final Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.share(shareParams);
                } else if (activity.shareScene == 1) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(activity.shareTitle);
                    shareParams.setTitleUrl(activity.shareUrl);
                    shareParams.setText(activity.shareDesc);
                    shareParams.setImageUrl(img);
                    shareParams.setSite("喵喵儿歌");
                    shareParams.setSiteUrl(activity.shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    final Platform platform = ShareSDK.getPlatform(QZone.NAME);
                    platform.share(shareParams);
                }
                activity.shareScene = -1;
            }
        }
    }
}
