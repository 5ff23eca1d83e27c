/*
 * Shares an ArticleEntity through ShareSDK to QQ, QZone, WeChat friends or WeChat Moments, chosen
 * by the codes '1' to '4'. Each shareTo* method builds a Platform.ShareParams from the article and
 * hands it to shareOnPlatform. That method shares only when the target client is installed, and
 * otherwise shows a toast for that platform. attachVideoShare connects this to a share dialog by
 * setting the dialog's reporter so that any outcome fires a callback. createSharePopup shows a
 * popup whose choices go through shareFromPopup, which checks the network, shares, closes the
 * popup and logs the chosen channel.
 */
package com.tormeren.dratatro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dratatro.common.AppContext;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.R;
import com.tormeren.dratatro.footer.ArticleEntity;
import com.tormeren.dratatro.ui.widget.dialog.VideoPlayerShareDialog;
import com.tormeren.dratatro.ui.widget.popupwindow.SharePopupWindow;

import java.util.HashMap;

/**
 * <p/>
 * 分享助手 4个平台
 */
public final class ShareHelper {

    /**
     * The image source is picked in priority order: the remote pic URL, then note used as a local
     * image path, then the launcher icon decoded to a Bitmap. Empty strings count as absent. When
     * checked is true, only the image is shared. Otherwise a web page is shared with the title,
     * content and url as the title link. A null or empty title is replaced by the app name.
     */
    private static void shareToQq(Context context, ArticleEntity article,
            ShareListener listener) {
        if (article == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();

        if (article.pic != null && !article.pic.equals("")) {
            sp.setImageUrl(article.pic);
        }
        else if (article.note != null && !article.note.equals("")) {
            sp.setImagePath(article.note);
        }
        else {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            sp.setImageData(b);
        }
        sp.setSiteUrl(article.url);

        if (article.checked) {
            sp.setShareType(Platform.SHARE_IMAGE);

        }
        else {
            if (article.title != null && !article.title.equals("")) {
                sp.setTitle(article.title);
            }
            else {
                sp.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            }
            sp.setTitleUrl(article.url);
            sp.setText(article.content);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }

        // The installed-client flag is worked out here and passed in. Code '1' makes
        // shareOnPlatform show the QQ toast when sharing cannot go ahead.
        boolean qqInstalled = ShareSDK.getPlatform(QQ.NAME).isClientValid();
        shareOnPlatform(QQ.NAME, sp, listener, qqInstalled, "1");
    }

    /**
     * Uses the same image and title rules as shareToQq, and also sets the app name as the site
     * name.
     */
    private static void shareToQzone(Context context, ArticleEntity article,
            ShareListener listener) {
        if (article == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        if (article.pic != null && !article.pic.equals("")) {
            sp.setImageUrl(article.pic);
        }
        else if (article.note != null && !article.note.equals("")) {
            sp.setImagePath(article.note);
        }
        else {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            sp.setImageData(b);
        }
        sp.setSite(context.getResources().getString(zhy.com.highlight.R.string.app_name));
        sp.setSiteUrl(article.url);

        if (article.checked) {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        else {
            if (article.title != null && !article.title.equals("")) {
                sp.setTitle(article.title);
            }
            else {
                sp.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            }
            sp.setTitleUrl(article.url);
            sp.setText(article.content);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }

        boolean qzoneInstalled = ShareSDK.getPlatform(QZone.NAME).isClientValid();
        shareOnPlatform(QZone.NAME, sp, listener, qzoneInstalled, "2");
    }

    /**
     * The WeChat variants put the article address in setUrl instead of setSiteUrl and setTitleUrl.
     * The image and title rules otherwise match shareToQq.
     */
    private static void shareToWechat(Context context, ArticleEntity article,
            ShareListener listener) {
        if (article == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        if (article.pic != null && !article.pic.equals("")) {
            sp.setImageUrl(article.pic);
        }
        else if (article.note != null && !article.note.equals("")) {
            sp.setImagePath(article.note);
        }
        else {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            sp.setImageData(b);
        }
        sp.setUrl(article.url);

        if (article.checked) {
            sp.setShareType(Platform.SHARE_IMAGE);

        }
        else {
            if (article.title != null && !article.title.equals("")) {
                sp.setTitle(article.title);
            }
            else {
                sp.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            }
            sp.setText(article.content);
            sp.setShareType(Platform.SHARE_WEBPAGE);

        }

        boolean wxInstalled = ShareSDK.getPlatform(Wechat.NAME).isClientValid();
        shareOnPlatform(Wechat.NAME, sp, listener, wxInstalled, "3");
    }

    private static void shareToWechatMoments(Context context, ArticleEntity article,
            ShareListener listener) {
        if (article == null) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        if (article.pic != null && !article.pic.equals("")) {
            sp.setImageUrl(article.pic);
        }
        else if (article.note != null && !article.note.equals("")) {
            sp.setImagePath(article.note);
        }
        else {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            sp.setImageData(b);
        }
        sp.setUrl(article.url);

        if (article.checked) {
            sp.setShareType(Platform.SHARE_IMAGE);

        }
        else {
            if (article.title != null && !article.title.equals("")) {
                sp.setTitle(article.title);
            }
            else {
                sp.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            }
            sp.setText(article.content);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }

        boolean wxInstalled = ShareSDK.getPlatform(WechatMoments.NAME).isClientValid();
        // Codes '3' and '4' share one toast, so a missing WeChat client gives the same message for
        // friends and Moments.
        shareOnPlatform(WechatMoments.NAME, sp, listener, wxInstalled, "4");
    }

    /**
     * Shares only when ShareSDK returns the platform and the installed flag is true. The listener
     * is attached only when it is non-null, and this happens before share is called. When sharing
     * is skipped, src picks the toast: '1' for QQ, '2' for QZone, and '3' or '4' for WeChat. Any
     * other code shows nothing.
     */
    private static void shareOnPlatform(String wx, Platform.ShareParams sp,
            ShareListener listener, boolean wxInstalled, String src) {
        Platform platform = ShareSDK.getPlatform(wx);

        if (platform != null && wxInstalled) {
            if (listener != null) {
                platform.setPlatformActionListener(listener);
            }

            platform.share(sp);
        }
        else {
            if (src.equals("1")) {
                ToastUtils.showToast(ResourceUtils.getString(com.xmyj_4399.nursery_rhyme.R.string.share_qq_not_found), 0);
            }
            else if (src.equals("2")) {
                ToastUtils.showToast(ResourceUtils.getString(com.xmyj_4399.nursery_rhyme.R.string.share_qzone_not_found), 0);
            }
            else if (src.equals("3") || src.equals("4")) {
                ToastUtils.showToast(ResourceUtils.getString(com.xmyj_4399.nursery_rhyme.R.string.share_wx_not_found), 0);
            }
        }
    }

    /**
     * Returns the same dialog after setting its reporter, so the call can be chained. The callback
     * receives the dialog after completion, error or cancel alike. When the client is missing,
     * only the toast appears and this code never runs the callback. Unlike the popup path, there
     * is no connectivity check and no analytics logging.
     */
    public static VideoPlayerShareDialog attachVideoShare(VideoPlayerShareDialog dialog,
            ArticleEntity article, Callback<VideoPlayerShareDialog> callback) {
        Context context = dialog.getContext();

        ShareListener listener = new ShareListener() {
            @Override
            public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                super.onComplete(platform, i, hashMap);
                callback.accept(dialog);
            }

            @Override
            public final void onError(Platform platform, int i, Throwable throwable) {
                super.onError(platform, i, throwable);
                callback.accept(dialog);
            }

            @Override
            public final void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);
                callback.accept(dialog);
            }
        };

        // The reporter receives a platform code, and shareByCode maps that code to one of the four
        // shareTo* methods.
        dialog.reporter = platform -> shareByCode(context, article, listener, platform);

        return dialog;
    }

    /**
     * Codes other than '1' to '4' are ignored, and nothing here closes the dialog.
     */
    private static void shareByCode(Context context, ArticleEntity article, ShareListener listener, String platform) {
        if ("4".equals(platform)) {
            shareToWechatMoments(context, article, listener);
        }
        else if ("3".equals(platform)) {
            shareToWechat(context, article, listener);
        }
        else if ("1".equals(platform)) {
            shareToQq(context, article, listener);
        }
        else if ("2".equals(platform)) {
            shareToQzone(context, article, listener);
        }
    }

    /**
     * The overrides only call the empty base methods, so share results are ignored, and so is
     * dismissal, since onDismiss keeps its empty base version.
     */
    public static SharePopupWindow createSharePopup(Context context, View anchorView,
            ArticleEntity article) {
        return createSharePopup(context, anchorView, article, new ShareListener() {
            @Override
            public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                super.onComplete(platform, i, hashMap);
            }

            @Override
            public final void onError(Platform platform, int i, Throwable throwable) {
                super.onError(platform, i, throwable);
            }

            @Override
            public final void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);
            }
        });
    }

    /**
     * Builds, wires and shows the popup in one call, then returns it for later control. initView
     * runs before the listeners are set and showPopup runs last, so the popup is fully wired by
     * the time it appears.
     */
    public static SharePopupWindow createSharePopup(Context context, View anchorView,
            ArticleEntity article, ShareListener listener) {
        SharePopupWindow popWindow = new SharePopupWindow(anchorView);

        popWindow.initView();

        popWindow.platformListener = platform -> shareFromPopup(context, article, listener, popWindow, platform);

        // The close listener forwards to listener.onDismiss. Evaluating the method reference
        // throws NullPointerException at once if listener is null.
        popWindow.setOnCloseListener(listener::onDismiss);

        popWindow.showPopup();
        return popWindow;
    }

    /**
     * When offline, it shows a toast and returns with the popup still open. For codes '1' to '4'
     * it shares, closes the popup and logs the channel label; the order of closing and logging
     * varies, but both always happen. An unknown code does nothing and leaves the popup open.
     */
    private static void shareFromPopup(Context context, ArticleEntity article, ShareListener listener,
            SharePopupWindow popWindow, String platform) {

        //网络是否连接正常
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(com.xmyj_4399.nursery_rhyme.R.string.network_unconnected_check, 0);
            return;
        }

        if ("4".equals(platform)) {
            shareToWechatMoments(context, article, listener);
            popWindow.close();
            AnalyticsFacade.logWdShareWay(AppContext.getAppContext(), "朋友圈");
        }
        else if ("3".equals(platform)) {
            shareToWechat(context, article, listener);
            AnalyticsFacade.logWdShareWay(AppContext.getAppContext(), "微信好友");
            popWindow.close();
        }
        else if ("1".equals(platform)) {
            shareToQq(context, article, listener);
            popWindow.close();
            AnalyticsFacade.logWdShareWay(AppContext.getAppContext(), "QQ好友");
        }
        else if ("2".equals(platform)) {
            shareToQzone(context, article, listener);
            AnalyticsFacade.logWdShareWay(AppContext.getAppContext(), "QQ空间");
            popWindow.close();
        }
    }

    /**
     * Gives empty versions of the ShareSDK callbacks, so callers override only the ones they need.
     * onDismiss is an extra hook that createSharePopup connects to the popup's close event.
     */
    public static class ShareListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) { }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) { }

        @Override
        public void onCancel(Platform platform, int i) { }

        public void onDismiss() { }
    }
}
