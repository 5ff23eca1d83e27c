/*
 * Static entry points that open the app's screens. Most methods launch NrFragmentActivity with the
 * fragment class under "key_fragment" plus screen-specific extras. Others start the video player,
 * web pages, system settings or a rebuilt login URL. Web openers for http URLs refuse to navigate
 * and show a toast while offline from an AppCompatActivity. Some list and player openers also
 * check the network first, so callers cannot assume every method opens a screen.
 */
package com.tormeren.dratatro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dratatro.common.util2.DeviceUtils;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ToastUtils;
import com.dratatro.music.model.AudioTrack;
import com.dratatro.music.service.MusicPlayer;
import com.dratatro.music.service.NotificationController;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.entity.BabyShowItem;
import com.tormeren.dratatro.persistence.prefs.PrefHelper;
import com.tormeren.dratatro.ui.activity.FullScreenPlayActivity;
import com.tormeren.dratatro.ui.activity.LauncherActivity;
import com.tormeren.dratatro.ui.activity.Mp3DownloadedActivity;
import com.tormeren.dratatro.ui.activity.NrFragmentActivity;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.tormeren.dratatro.ui.activity.VideoRecordActivity;
import com.tormeren.dratatro.ui.fragment.BabyListenSpecialFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeCategaryFragment;
import com.tormeren.dratatro.ui.fragment.BabySeeSpecialListFragment;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.CatSpeakListFragment;
import com.tormeren.dratatro.ui.fragment.FindAppListFragment;
import com.tormeren.dratatro.ui.fragment.FindGameListFragment;
import com.tormeren.dratatro.ui.fragment.ListFragment;
import com.tormeren.dratatro.ui.fragment.Mp3PlayerListFragment;
import com.tormeren.dratatro.ui.fragment.MyCacheFragment;
import com.tormeren.dratatro.ui.fragment.PlayHistoryFragment;
import com.tormeren.dratatro.ui.fragment.SearchNewFragment;
import com.tormeren.dratatro.ui.fragment.SinglesVideoListFragment;
import com.tormeren.dratatro.ui.fragment.WantToSingFragment;
import com.tormeren.dratatro.ui.web.AgreementWebviewActivity;
import com.tormeren.dratatro.ui.web.LoginActivity;
import com.tormeren.dratatro.ui.web.NormalWebActivity;
import com.tormeren.dratatro.ui.web.NrWebActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;

public final class Navigator {
    public static void startActivity(Context context, Class<? extends Activity> clazz) {
        context.startActivity(new Intent(context, clazz));
    }


    public static void restartApp(Activity activity) {
        // The flag is cleared before the launcher starts, so the new launcher instance reads it as
        // false.
        LauncherActivity.splashShown = false;
        Intent intent = new Intent(activity, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // startActivity returns before the launcher is created, so finishAll runs on the
        // activities already on the stack while the new task is being launched.
        ActivityStack.getInstance().finishAll();
    }


    public static void openAppSettings(Activity activity) {
        Intent mIntent = new Intent();
        try {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // SDK_INT is always either at least 9 or at most 8, so exactly one branch sets the
            // intent. Newer systems open the app details page for this package URI; older ones use
            // the legacy settings component with the package as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
            }
            activity.startActivity(mIntent);
        } catch (Exception e) {
            // Any failure while building or starting the details intent falls back to the general
            // settings screen.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static void openMp3PlayerList(Activity activity) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        // A Class object is Serializable, so the fragment type travels as an intent extra.
        i.putExtra("key_fragment", Mp3PlayerListFragment.class);
        activity.startActivity(i);
    }

    public static void openOfflineMp3PlayerList(Activity activity) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", Mp3PlayerListFragment.class);
        // Same screen as openMp3PlayerList with the offline flag set; unlike the type and entity
        // variants there is no network check.
        i.putExtra("key_offline", true);
        activity.startActivity(i);
    }

    public static void openMp3ListByType(Activity activity, String type, String name) {
        // While offline a toast is shown and no screen opens.
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(activity, NrFragmentActivity.class);
            i.putExtra("key_fragment", Mp3PlayerListFragment.class);
            i.putExtra("key_name", name);
            i.putExtra("key_type", type);
            activity.startActivity(i);
        } else {
            ToastUtils.showResId(R.string.network_unconnected_check, 0);
        }
    }

    public static void openMp3PlayerWithEntity(Activity activity, AudioTrack entity) {
        // Same network rule as openMp3ListByType; the track goes under "EXTRA_ENTITY" instead of
        // type and name.
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(activity, NrFragmentActivity.class);
            i.putExtra("key_fragment", Mp3PlayerListFragment.class);
            i.putExtra("EXTRA_ENTITY", entity);
            activity.startActivity(i);
        } else {
            ToastUtils.showResId(R.string.network_unconnected_check, 0);
        }
    }




    public static void openWantToSing(Activity activity) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", WantToSingFragment.class);
        activity.startActivity(i);
    }

    /**
     * 全屏播放
     */
    public static final <T extends VideoInfo> void openVideoPlayer(Activity activity, ArrayList<T> list, T entity) {
        // Unlike the starred and plain variants, the list is passed in its given order and no
        // "EXTRA_TYPE" is set.
        activity.startActivity(new Intent()
                .putExtra("EXTRA_ENTITY", entity)
                .putExtra("EXTRA_LIST", list)
                .putExtra("EXTRA_SHOW_STAR", true)
                .setClass(activity, VideoPlayerActivity.class));
    }

    public static final void openFullScreenPlay(Activity activity, String url, String title) {
        // Only url and title are passed, through a Bundle, with no network check.
        final Intent i = new Intent(activity, FullScreenPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        i.putExtras(bundle);
        activity.startActivity(i);
    }


    /**
     * 全屏播放, 选中的视频移到列表首位
     */
    public static final <T extends VideoInfo> void openStarredVideoPlayer(Activity activity, ArrayList<T> list, T entity) {
        // The caller's list is changed in place. remove uses equals and drops only the first
        // match, so [A,B,C] with B becomes [B,A,C]. An entity not in the list is simply prepended,
        // making the list one longer.
        list.remove(entity);
        list.add(0, entity);
        activity.startActivity(new Intent()
                .putExtra("EXTRA_ENTITY", entity)
                .putExtra("EXTRA_LIST", list)
                .putExtra("EXTRA_TYPE", 2)
                .putExtra("EXTRA_SHOW_STAR", true)
                .setClass(activity, VideoPlayerActivity.class));
    }

    /**
     * 全屏播放, 选中的视频移到列表首位
     */
    public static final <T extends VideoInfo> void openVideoPlayerPlain(Activity activity, ArrayList<T> list, T entity) {
        // Same in-place reordering as openStarredVideoPlayer.
        list.remove(entity);
        list.add(0, entity);
        activity.startActivity(new Intent()
                .putExtra("EXTRA_ENTITY", entity)
                .putExtra("EXTRA_LIST", list)
                .putExtra("EXTRA_TYPE", 1)
                .putExtra("EXTRA_SHOW_STAR", false)
                .setClass(activity, VideoPlayerActivity.class));
    }

    public static final void openVideoRecord(Activity activity, BabyShowItem entity) {
        activity.startActivity(new Intent()
                .putExtra("EXTRA_ENTITY", entity)
                .setClass(activity, VideoRecordActivity.class));
    }

    public static void openPlayHistory(Activity activity, String type) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", PlayHistoryFragment.class);
        i.putExtra("type", type);
        activity.startActivity(i);
    }


    public static void openSearch(Activity activity) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", SearchNewFragment.class);
        activity.startActivity(i);
    }

    public static void openCatSpeakList(Activity activity, String nrTitle) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", CatSpeakListFragment.class);
        i.putExtra("NrTitle", nrTitle);
        activity.startActivity(i);
    }


    public static void openCatBroadcastList(Activity activity, String nrTitle) {
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", CatBroadcastListFragment.class);
        i.putExtra("NrTitle", nrTitle);
        activity.startActivity(i);
    }

    public static void openNormalWeb(Activity activity, String id, String title, String url) {
        // The offline check applies only to http URLs opened from an activity of type
        // android.support.v7.app.AppCompatActivity; local pages still open.
        if (UrlUtils.isHttpUrl(url) && NetworkUtils.isDisconnected() && activity instanceof android.support.v7.app.AppCompatActivity) {
            ToastUtils.showResId(R.string.network_unconnected_check, 0);
            return;
        }

        // Only this web opener stops playback. The offline check returns earlier, so music keeps
        // playing when navigation is refused.
        if (MusicPlayer.MusicPlayerHolder.getInstance().isPreparing()
                || MusicPlayer.MusicPlayerHolder.getInstance().isPlaying()) {
            MusicPlayer.MusicPlayerHolder.getInstance().stop();
            NotificationController.NotificationHolder.getInstance().cancelNotification();
        }

        Intent i = new Intent(activity, NormalWebActivity.class);
        // The target reads id, title and url from the extras Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putString("url", url);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    /**
     * Private and reached only through openLoginPage. It has the same offline guard as
     * openNormalWeb but leaves playback alone.
     */
    private static void openLoginWeb(Activity activity, String title, String url) {
        if (UrlUtils.isHttpUrl(url) && NetworkUtils.isDisconnected() && activity instanceof android.support.v7.app.AppCompatActivity) {
            ToastUtils.showResId(R.string.network_unconnected_check, 0);
            return;
        }
        Intent i = new Intent(activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    public static void openAgreement(Activity activity, String title, String url) {
        // Unlike the other web openers, the agreement page opens with no network check.
        Intent i = new Intent(activity, AgreementWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    public static void openNrWeb(Activity activity, String title, String url) {
        // Same offline guard as openNormalWeb, without stopping music.
        if (UrlUtils.isHttpUrl(url) && NetworkUtils.isDisconnected() && activity instanceof android.support.v7.app.AppCompatActivity) {
            ToastUtils.showResId(R.string.network_unconnected_check, 0);
            return;
        }
        Intent i = new Intent(activity, NrWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        i.putExtras(bundle);
        activity.startActivity(i);
    }




    /**
     * 查看已下载
     */
    public static void openMp3Downloaded(android.support.v4.app.FragmentActivity activity, String from) {
        // Opens a dedicated activity rather than a fragment host; "key_from" tells it where the
        // user came from.
        Intent i = new Intent(activity, Mp3DownloadedActivity.class);
        i.putExtra("key_from", from);
        activity.startActivity(i);
    }


    public static void openMyCache(android.support.v4.app.FragmentActivity activity, String type) {
        // Reuses the fragment host with the cache fragment and the given type.
        Intent i = new Intent(activity, NrFragmentActivity.class);
        i.putExtra("key_fragment", MyCacheFragment.class);
        i.putExtra("type", type);
        activity.startActivity(i);
    }

    /**
     * 分页单个视频  单期列表
     */
    public static void openSinglesVideoList(Activity activity, String type) {
        // The type string is passed to the fragment under "type".
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", SinglesVideoListFragment.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 分页单个视频  热门频道  单期列表
     */
    public static void openListFragment(Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", ListFragment.class);
        activity.startActivity(intent);
    }

    /**
     * 倾听宝贝 内页
     */
    public static void openBabyListenSpecial(Activity activity, String type) {
        // The same "type" extra key is used by the play history, cache and singles list openers.
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", BabyListenSpecialFragment.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 发现游戏页
     */
    public static void openFindGameList(Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", FindGameListFragment.class);
        activity.startActivity(intent);
    }

    /**
     * 发现应用页
     */
    public static void openFindAppList(Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", FindAppListFragment.class);
        activity.startActivity(intent);
    }

    /**
     * 开启子集页
     */
    public static void openBabySeeSpecialList(Activity activity, String type,String title) {
        // Unlike the other openers, this one passes both type and title, under lowercase keys.
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", BabySeeSpecialListFragment.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * 开启栏目页
     */
    public static void openBabySeeCategary(Activity activity) {
        Intent intent = new Intent(activity, NrFragmentActivity.class);
        intent.putExtra("key_fragment", BabySeeCategaryFragment.class);
        activity.startActivity(intent);
    }

    public static void openLoginPage(Activity activity, boolean isFinish) {
        // Builds the login page address from a fixed http base plus query parameters describing
        // the device and the last login.
        StringBuilder builder = new StringBuilder();
        builder.append("http://login.example/h5/login/").
                append("?");

        // localapps lists the installed clients: "qq|wechat", "qq|", "wechat" or empty when
        // neither is valid.
        builder.append("localapps=");
        if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            builder.append("qq|");
        }
        if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            builder.append("wechat");
        }
        builder
                .append("&device_id=")
                .append(DeviceUtils.getDeviceUuid())
                .append("&system=")
                .append(DeviceUtils.getOsVersion())
                .append("&lastchannel=")
                .append(PrefHelper.getString("pre_login_Type", ""))
                .append("&lastaccount=")
                .append(PrefHelper.getString("pre_login_phone_number",""))   //上一次登录账号
                .append("&app_version=")
                .append(DeviceUtils.getAppVersionName(activity))
                .append("&device_type="
                ).append(DeviceUtils.getDeviceName());
        String loginUrl = builder.toString();

        // Goes through openLoginWeb, so an offline AppCompatActivity gets a toast instead of the
        // page.
        openLoginWeb(activity,"登录",loginUrl);
        // The caller is finished whenever isFinish is true, even when the offline guard kept the
        // login page from opening.
        if (isFinish){
            activity.finish();
        }
    }
}
