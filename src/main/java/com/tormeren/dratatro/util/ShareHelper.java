/*
 * Builds ShareSDK share parameters from an ArticleEntity2 and sends them to one of four platforms
 * chosen by a string code: "1" QQ, "2" QZone, "3" WeChat friends, "4" WeChat Moments. The entry
 * points are a share popup and a video share dialog; each installs a handler that maps the
 * selected code to the matching shareTo method. Every shareTo method fills the parameters in the
 * same order and hands off to shareOnPlatform. That method either starts the share with the
 * listener or shows a toast naming the missing client. A ShareListener receives the platform's
 * complete, error and cancel events.
 */
package com.tormeren.dratatro.util;

import android.content.Context;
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
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ResourceUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.model.ArticleEntity2;
import com.tormeren.dratatro.ui.widget.dialog.VideoPlayerShareDialog;
import com.tormeren.dratatro.ui.widget.popupwindow.SharePopupWindow;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.HashMap;

/**
 * 分享工具
 */
public final class ShareHelper {

    /**
     * Does nothing for a null article. The image comes from the first one available: pic as a URL,
     * then summary as a local file path, then the bundled launcher icon. For example, an empty pic
     * with summary "/sdcard/a.png" sets an image path.
     */
    private static void shareToQq(Context context, ArticleEntity2 btgo, ShareListener shareListener) {
        if (btgo == null)
            return;

        Platform.ShareParams params = new Platform.ShareParams();
        if (btgo.pic != null && !btgo.pic.equals("")) {
            params.setImageUrl(btgo.pic);
        } else if (btgo.summary != null && !btgo.summary.equals("")) {
            params.setImagePath(btgo.summary);
        } else {
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        }
        // 设置默认链接
        params.setSiteUrl(btgo.url);

        // A checked article is shared as type 2 with only the image and site link. Otherwise it is
        // shared as type 4 with title, title link and text, and the title falls back to the app
        // name when blank.
        if (btgo.checked) {
            params.setShareType(2);
        } else {
            if (btgo.title != null && !btgo.title.equals(""))
                params.setTitle(btgo.title);
            else
                params.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            params.setTitleUrl(btgo.url);
            // 分享文案，若不打算更改，请勿编辑
            params.setText(btgo.content);
            params.setShareType(4);
        }
        // The QQ client check decides between sharing and the QQ-not-found toast selected by code
        // "1".
        Platform qZone = ShareSDK.getPlatform(QQ.NAME);
        boolean install = qZone.isClientValid();
        shareOnPlatform(QQ.NAME, params, shareListener, install, "1");
    }

    /**
     * Same flow as shareToQq, but it also sets the site name to the app name and targets QZone
     * with code "2".
     */
    private static void shareToQzone(Context context, ArticleEntity2 btgo, ShareListener shareListener) {
        if (btgo == null)
            return;

        Platform.ShareParams params = new Platform.ShareParams();
        if (btgo.pic != null && !btgo.pic.equals("")) {
            params.setImageUrl(btgo.pic);
        } else if (btgo.summary != null && !btgo.summary.equals("")) {
            params.setImagePath(btgo.summary);
        } else {
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        }
        // 设置默认链接
        params.setSite(context.getResources().getString(zhy.com.highlight.R.string.app_name));
        params.setSiteUrl(btgo.url);

        if (btgo.checked) {
            params.setShareType(2);
        } else {
            if (btgo.title != null && !btgo.title.equals(""))
                params.setTitle(btgo.title);
            else
                params.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            params.setTitleUrl(btgo.url);
            // 分享文案，若不打算更改，请勿编辑
            params.setText(btgo.content);
            params.setShareType(4);
        }
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        boolean install = qZone.isClientValid();
        shareOnPlatform(QZone.NAME, params, shareListener, install, "2");
    }

    /**
     * WeChat parameters carry the link through setUrl instead of the site and title URLs used for
     * QQ, and the type 4 branch sets no title link.
     */
    private static void shareToWechat(Context context, ArticleEntity2 btgo, ShareListener shareListener) {
        if (btgo == null)
            return;

        Platform.ShareParams params = new Platform.ShareParams();
        if (btgo.pic != null && !btgo.pic.equals("")) {
            params.setImageUrl(btgo.pic);
        } else if (btgo.summary != null && !btgo.summary.equals("")) {
            params.setImagePath(btgo.summary);
        } else {
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        }
        // 设置默认链接
        params.setUrl(btgo.url);

        if (btgo.checked) {
            params.setShareType(2);
        } else {
            if (btgo.title != null && !btgo.title.equals(""))
                params.setTitle(btgo.title);
            else
                params.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            // 分享文案，若不打算更改，请勿编辑
            params.setText(btgo.content);
            params.setShareType(4);
        }
        Platform qZone = ShareSDK.getPlatform(Wechat.NAME);
        boolean install = qZone.isClientValid();
        shareOnPlatform(Wechat.NAME, params, shareListener, install, "3");
    }

    /**
     * Same as shareToWechat except for the WeChat Moments platform and code "4".
     */
    private static void shareToWechatMoments(Context context, ArticleEntity2 btgo, ShareListener shareListener) {
        if (btgo == null)
            return;

        Platform.ShareParams params = new Platform.ShareParams();
        if (btgo.pic != null && !btgo.pic.equals("")) {
            params.setImageUrl(btgo.pic);
        } else if (btgo.summary != null && !btgo.summary.equals("")) {
            params.setImagePath(btgo.summary);
        } else {
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        }
        // 设置默认链接
        params.setUrl(btgo.url);

        if (btgo.checked) {
            params.setShareType(2);
        } else {
            if (btgo.title != null && !btgo.title.equals(""))
                params.setTitle(btgo.title);
            else
                params.setTitle(context.getResources().getString(zhy.com.highlight.R.string.app_name));
            // 分享文案，若不打算更改，请勿编辑
            params.setText(btgo.content);
            params.setShareType(4);
        }

        Platform qZone = ShareSDK.getPlatform(WechatMoments.NAME);
        boolean install = qZone.isClientValid();
        shareOnPlatform(WechatMoments.NAME, params, shareListener, install, "4");
    }

    /**
     * The caller computes install from the client check, while the platform is looked up again
     * here, so a null lookup also goes to the toast branch. The type code only picks the toast
     * message: codes 3 and 4 share the WeChat message, and an unknown code shows nothing.
     */
    private static void shareOnPlatform(String platform, Platform.ShareParams params, ShareListener shareListener, boolean install, String type) {
        Platform clickedPlatform = ShareSDK.getPlatform(platform);
        if (clickedPlatform != null && install) {
            if (shareListener != null)
                clickedPlatform.setPlatformActionListener(shareListener);
            clickedPlatform.share(params);
        } else {
            if (type.equals("1")) {
                ToastUtils.showMessage(ResourceUtils.getString2(R.string.share_qq_not_found), 0);
            } else if (type.equals("2")) {
                ToastUtils.showMessage(ResourceUtils.getString2(R.string.share_qzone_not_found), 0);
            } else if (type.equals("3") || type.equals("4")) {
                ToastUtils.showMessage(ResourceUtils.getString2(R.string.share_wx_not_found), 0);
            }
        }
    }

    /**
     * 视频页面 显示分享
     */
    public static VideoPlayerShareDialog showVideoShareDialog(VideoPlayerShareDialog dialog,
                                                              ArticleEntity2 vBean, final Consumer<VideoPlayerShareDialog> callback) {
        Context context = dialog.getContext();
        // Every outcome, whether complete, error or cancel, runs the callback with the dialog, so
        // the caller is notified however the share ends.
        ShareListener shareListener = new ShareListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                super.onComplete(platform, i, hashMap);
                callback.accept(dialog);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                super.onError(platform, i, throwable);
                callback.accept(dialog);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);
                callback.accept(dialog);
            }
        };

        // The dialog reports the chosen platform code here; unlike the popup path, no network
        // check or analytics event happens before sharing.
        dialog.reporter = platform-> {
            dispatchShare(context, vBean, shareListener, platform);
        };

        return dialog;
    }

    /**
     * Codes other than "1" to "4" are ignored.
     */
    private static void dispatchShare(Context context, ArticleEntity2 vBean, ShareListener shareListener, String platform) {
        if ("4".equals(platform)) {
            shareToWechatMoments(context, vBean, shareListener);
        } else if ("3".equals(platform)) {
            shareToWechat(context, vBean, shareListener);
        } else if ("1".equals(platform)) {
            shareToQq(context, vBean, shareListener);
        } else if ("2".equals(platform)) {
            shareToQzone(context, vBean, shareListener);
        }
    }

    /**
     * 显示分享popupwindow
     */
    public static SharePopupWindow showSharePopup(Context mContext, View view, ArticleEntity2 btgo) {
        // These overrides only call the empty base methods, so share outcomes are ignored.
        return showSharePopupWithListener(mContext, view, btgo, new ShareListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                super.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                super.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);
            }
        });
    }

    public static SharePopupWindow showSharePopupWithListener(Context mContext, View view, ArticleEntity2 btgo, ShareListener shareListener) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(view);
        sharePopupWindow.initView();
        // Runs when the user picks a platform. With no network connection a toast is shown and the
        // popup stays open. Otherwise the share starts, the popup hides, and a share click with
        // the platform's label is logged. An unknown code does nothing.
        sharePopupWindow.onPlatformSelected = platform-> {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showResId(R.string.network_unconnected_check, 0);
                return;
            }

            if ("4".equals(platform)) {
                shareToWechatMoments(mContext, btgo, shareListener);
                sharePopupWindow.hide();
                UmengAnalytics.onShareClick(AppContext.getContext(), "朋友圈");
            } else if ("3".equals(platform)) {
                shareToWechat(mContext, btgo, shareListener);
                UmengAnalytics.onShareClick(AppContext.getContext(), "微信好友");
                sharePopupWindow.hide();
            } else if ("1".equals(platform)) {
                shareToQq(mContext, btgo, shareListener);
                sharePopupWindow.hide();
                UmengAnalytics.onShareClick(AppContext.getContext(), "QQ好友");
            } else if ("2".equals(platform)) {
                shareToQzone(mContext, btgo, shareListener);
                UmengAnalytics.onShareClick(AppContext.getContext(), "QQ空间");
                sharePopupWindow.hide();
            }
        };
        // The popup's share-start event is forwarded to the listener's onShareStart, which does
        // nothing unless a subclass overrides it.
        sharePopupWindow.setOnShareStartListener(shareListener::onShareStart);
        return sharePopupWindow;
    }

    /**
     * Base PlatformActionListener with empty handlers, so callers override only the events they
     * need; onShareStart is an extra hook driven by the share popup.
     */
    public static class ShareListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

        public void onShareStart() {

        }
    }

}
