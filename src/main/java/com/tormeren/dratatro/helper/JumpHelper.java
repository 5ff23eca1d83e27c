/*
 * Translates string-coded navigation requests from fragments into Navigator calls that open the
 * matching screen. jump and jumpWithExtra take the fragment's host activity and route on a
 * (jumpUrl, jumpType, param) triple, where an unlisted jumpType still opens a web page.
 * openPlaylist first checks connectivity, then routes a tapped album item by its numeric type
 * code, and ignores codes it does not know. Both dispatchers are static and keep no state between
 * calls.
 */
package com.tormeren.dratatro.helper;

import android.app.Activity;

import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.error.ErrorReporter;
import com.tormeren.dratatro.model.home.data.AlbumEntity;
import com.tormeren.dratatro.model.home.data.SpecialTopicEntity;
import com.tormeren.dratatro.ui.activity.HotActivity;
import com.tormeren.dratatro.ui.activity.Mp3Activity;
import com.tormeren.dratatro.ui.activity.Mp3MoreTopicActivity;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Jump Helper
 */
public final class JumpHelper {

    /**
     * Passes an empty param, so the list screens that read param (activity_list, news_list) and
     * the web fallback receive ''.
     */
    public static void jump(android.support.v4.app.Fragment activity, String jumpUrl, String jumpType) {
        dispatchJump(activity.getActivity(), jumpUrl, jumpType, "");
    }

    public static void jumpWithExtra(android.support.v4.app.Fragment activity, String jumpUrl, String jumpType, String param) {
        dispatchJump(activity.getActivity(), jumpUrl, jumpType, param);
    }

    /**
     * jumpUrl acts as the mode. 'jump_dhc' opens a titled web page with param and jumpType, 'jump'
     * selects a screen by jumpType, and any other value, including null, is ignored. For example,
     * ('jump', 'game_list', '') opens the game list and never reads param.
     */
    private static void dispatchJump(android.support.v4.app.FragmentActivity host, String jumpUrl, String jumpType, String param) {
        if (jumpUrl == null)
            return;

        if ("jump_dhc".equals(jumpUrl)) {
            Navigator.openWebWithTitle(host, param, jumpType);
            return;
        }

        if (!"jump".equals(jumpUrl)) {
            return;
        }

        // jumpType must be non-null once this point is reached, because a switch on a null String
        // throws NullPointerException. Where several codes share a branch, the code itself is
        // forwarded so the target screen can tell them apart.
        switch (jumpType) {
            case "story_video_list":
            case "song_video_list":
                Navigator.openSinglesVideoList(host, jumpType);
                return;

            case "class_v_spec_list":
            case "song_v_spec_list":
            case "story_v_spec_list":
                Navigator.openBabySeeSpecialList(host, jumpType, "");
                return;

            case "story_a_spec_list":
            case "song_a_spec_list":
            case "class_a_spec_list":
                Navigator.openBabyListenSpecial(host, jumpType);
                return;

            case "video_spec_list":
                Navigator.openBabySeeCategary(host);
                return;

            case "game_list":
                Navigator.openFindGameList(host);
                return;

            case "app_list":
                Navigator.openFindAppList(host);
                return;

            case "activity_list":
                Navigator.openCatBroadcastList(host, param);
                return;

            case "news_list":
                // host is a FragmentActivity, so this cast to Activity always succeeds.
                Navigator.openCatSpeakList((Activity) host, param);
                return;

            case "sing_list":
                Navigator.openWantToSing(host);
                return;

            // An unlisted jumpType is not dropped. It is forwarded in the argument slot where
            // dispatchPlaylist's case '3' passes its web address, with param in the slot where
            // that case passes the title.
            default:
                Navigator.openNormalWeb(host, "", param, jumpType);
        }
    }

    public static void openPlaylist(android.support.v4.app.Fragment context, String dhcType, List<? extends VideoInfo> list, AlbumEntity item) {
        dispatchPlaylist(context.getActivity(), dhcType, list, item);
    }

    /**
     * Connectivity is checked before the type code, so an offline user sees the network dialog
     * even when the code is null or unknown. Cases '2', '3', '7', '13' and '15' read fields of
     * item and need it non-null, and case '1' needs list non-null. Codes without a case, such as
     * '11' or '14', fall out of the switch and do nothing.
     */
    private static void dispatchPlaylist(android.support.v4.app.FragmentActivity context, String dhcType, List<? extends VideoInfo> list, AlbumEntity item) {
        if (!NetworkUtils.isConnected()) {
            DialogFactory.showNetworkDialog(context.getSupportFragmentManager()
                    , ResourceUtils.getString(R.string.network_unconnected)
                    , ResourceUtils.getString(R.string.i_see));
            return;
        }

        if (dhcType == null)
            return;

        ErrorReporter.isReportEnabled();

        switch (dhcType) {
            case "1":
                // The list is copied into a new ArrayList, so the player receives its own list
                // rather than the caller's.
                Navigator.openVideoPlayer(context, new ArrayList<>(list), item);
                return;

            case "2":
                // The album fields are copied one by one into a new topic, and isRecommend lands
                // in isrecomm.
                SpecialTopicEntity topic = new SpecialTopicEntity();
                topic.title = item.title;
                topic.id = item.id;
                topic.pic = item.pic;
                topic.coverPic = item.coverPic;
                topic.isrecomm = item.isRecommend;
                topic.count = item.count;
                topic.shareDesp = item.shareDesp;
                topic.sharePic = item.sharePic;
                topic.shareTitle = item.shareTitle;
                topic.shareUrl = item.shareUrl;
                Navigator.openSpecialList(context, topic, -1, false);
                return;

            case "3":
                // 地址为空或过短时使用默认页面
                String webUrl;
                // An address that is null or shorter than 10 characters is replaced by the fixed
                // fallback page. For example, 'abc' has length 3 and falls back. A null id is
                // passed on as ''.
                if (item.url == null || item.url.length() < 10) {
                    webUrl = "http://www.rhymes.example/mobile";
                }
                else {
                    webUrl = item.url;
                }
                Navigator.openNormalWeb(context, item.id == null ? "" : item.id, item.title, webUrl);
                return;

            case "5":
                Navigator.openCatBroadcast(context);
                return;

            case "4":
                Navigator.openWantToSing(context);
                return;

            case "6":
                Navigator.openMp3Player(context);
                return;

            case "7":
                // Codes '7' and '13' take the same path and open the list with the album title.
                Navigator.openCatSpeakList((Activity) context, item.title);
                return;

            case "8":
                Navigator.openActivity(context, HotActivity.class);
                return;

            case "9":
                Navigator.openActivity(context, Mp3Activity.class);
                return;

            case "10":
                Navigator.openActivity(context, Mp3MoreTopicActivity.class);
                return;

            case "12":
                Navigator.openMainTab(context, "HomeMineFragment");
                return;

            case "13":
                Navigator.openCatSpeakList((Activity) context, item.title);
                return;

            case "15":
                Navigator.openWebWithTitle(context, ResourceUtils.getString(R.string.animation_city_title), item.url);
                return;

        }
    }

}
