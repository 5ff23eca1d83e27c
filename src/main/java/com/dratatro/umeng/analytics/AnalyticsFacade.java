/*
 * Gives the app one static entry point for usage statistics. Lifecycle, page, error and channel
 * calls pass straight to a single AnalyticsBackend. Events without a value go through trackEvent.
 * Events with a value go through logNamedEvent, which writes a logcat line and sends the value as
 * a one-entry "name" map. A third group sends its own event and then a second event,
 * "restructure_statistics", tagged with a fixed label. The alias methods at the end only forward
 * to those senders.
 */
package com.dratatro.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Used only through static methods, and holds no state besides the backend reference.
 */
public final class AnalyticsFacade {

    /**
     * Bound once, when the facade class is initialized. Reading InstanceHolder.INSTANCE makes the
     * JVM create the Umeng backend at that point, so every static method below shares one
     * instance. Moving to another provider means changing only this initializer, as long as the
     * new class implements AnalyticsBackend.
     */
    private static final AnalyticsBackend backend = UmengAnalyticsBackend.InstanceHolder.INSTANCE;

    // === 基础操作（委托给 backend）===

    public static void init(Context context) { backend.init(context); }
    /**
     * The facade adds no checks of its own, so a null context goes straight to
     * MobclickAgent.onResume or onPause through the backend.
     */
    public static void onResume(Context context) { backend.onResume(context); }
    public static void onPause(Context context) { backend.onPause(context); }
    /**
     * Page names reach MobclickAgent.onPageStart and onPageEnd unchanged. The facade neither pairs
     * nor validates the start and end calls.
     */
    public static void onPageStart(String name) { backend.onPageStart(name); }
    public static void onPageEnd(String name) { backend.onPageEnd(name); }
    public static void onKillProcess(Context context) { backend.onKillProcess(context); }
    /**
     * Goes to the backend's enableDurationTrack, whose Umeng version calls
     * openActivityDurationTrack with false.
     */
    public static void enableDurationTrack() { backend.enableDurationTrack(); }
    /**
     * Sends only the message string to MobclickAgent.reportError; no exception object or stack
     * trace is collected here.
     */
    public static void reportError(Context context, String message) { backend.reportError(context, message); }
    /**
     * Read through UMUtils.getChannel, while the backend's init takes its channel from
     * ChannelUtils. These are two separate lookups.
     */
    public static String getChannel(Context context) { return backend.getChannel(context); }

    // === 统一事件发送方法 ===

    private static void trackEvent(Context context, String eventId) {
        // This is the common path for every event without attributes. The id reaches
        // MobclickAgent.onEvent with nothing added and nothing logged, unlike logNamedEvent.
        backend.onEvent(context, eventId);
    }

    /**
     * The map reaches the attribute-taking MobclickAgent.onEvent overload as given. Both callers
     * build a fresh map for each call through toNameMap.
     */
    private static void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        backend.onEventWithParams(context, eventId, params);
    }

    /**
     * Wraps one value in a new HashMap under the single key "name", so "abc" becomes {name=abc}. A
     * null value is stored as a null entry, because HashMap allows null values.
     */
    private static Map<String, String> toNameMap(String params) {
        Map<String, String> map = new HashMap<>();
        map.put("name", params);
        return map;
    }

    /**
     * Every call uses the same event id, "restructure_statistics". Only the "name" attribute tells
     * these events apart, so the label string alone identifies the action within that event.
     */
    private static void trackNamedEvent(Context context, String name) {
        trackEventWithParams(context, "restructure_statistics", toNameMap(name));
    }

    /**
     * Logs at error level under the tag "Tracker" before sending, then uses tag as the event id
     * and value as its name attribute. For example, logBbkPlayPlay(ctx, "abc") writes
     * "bbk_play_play====abc" to logcat and sends event bbk_play_play with {name=abc}. The log line
     * is written on every call, with no build check.
     */
    private static void logNamedEvent(Context context, String tag, String value) {
        Log.e("Tracker", tag + "====" + value);
        trackEventWithParams(context, tag, toNameMap(value));
    }

    // === 无参事件 ===

    public static void trackBbk(Context context) { trackEvent(context, "bbk"); }
    /**
     * Each method in this group sends its fixed id with no attributes and no log line. The
     * statistics record the id string, not the method name, and several ids differ from their
     * method names; for example, trackSearchSubmit sends "search_search".
     */
    public static void trackBbt(Context context) { trackEvent(context, "bbt"); }
    public static void trackYzly(Context context) { trackEvent(context, "yzly"); }
    public static void trackBbkTrain(Context context) { trackEvent(context, "bbk_train"); }
    public static void trackWd(Context context) { trackEvent(context, "wd"); }

    /**
     * trackBbkPlayBulkDownload and trackBbkPlayBulkDownloadAll send separate ids, so a count of
     * all bulk downloads has to add both.
     */
    public static void trackBbkAdv(Context context) { trackEvent(context, "bbk_adv"); }
    public static void trackBbkSingPreserve(Context context) { trackEvent(context, "bbk_sing_preserve"); }
    public static void trackBbkSingListen(Context context) { trackEvent(context, "bbk_sing_listen"); }
    public static void trackBbkSingMysing(Context context) { trackEvent(context, "bbk_sing_mysing"); }
    public static void trackBbkSingStart(Context context) { trackEvent(context, "bbk_sing_start"); }
    public static void trackBbkSingAgain(Context context) { trackEvent(context, "bbk_sing_again"); }
    public static void trackBbkPlayReturn(Context context) { trackEvent(context, "bbk_play_return"); }
    public static void trackBbkPlayShare(Context context) { trackEvent(context, "bbk_play_share"); }
    public static void trackBbkPlayBulkDownload(Context context) { trackEvent(context, "bbk_play_bulkdownload"); }
    public static void trackBbkPlayBulkDownloadAll(Context context) { trackEvent(context, "bbk_play_bulkdownload_all"); }

    /**
     * These start-up events carry no value. The privacy events logStartPrivacyPolicy and
     * logStartPrivacyClose further down go through logNamedEvent and carry one.
     */
    public static void trackStartPrivacyAgree(Context context) { trackEvent(context, "start_privacy_agree"); }
    public static void trackStartAppClose(Context context) { trackEvent(context, "start_app_close"); }
    public static void trackStartBbkClose(Context context) { trackEvent(context, "start_bbk_close"); }
    public static void trackStartBbk(Context context) { trackEvent(context, "start_bbk"); }
    public static void trackStartFullscreenClose(Context context) { trackEvent(context, "start_fullscreen_close"); }
    public static void trackStartFullscreen(Context context) { trackEvent(context, "start_fullscreen"); }

    /**
     * None of these search events carries a value. logSearch, further down, is the only search
     * call that attaches the caller's string as the name attribute.
     */
    public static void trackSearchnoRecommend(Context context) { trackEvent(context, "searchno_recommend"); }
    public static void trackSearchnoView(Context context) { trackEvent(context, "searchno_view"); }
    public static void trackSearchView(Context context) { trackEvent(context, "search_view"); }
    public static void trackSearchHistory(Context context) { trackEvent(context, "search_searchhistory"); }
    public static void trackSearchPopular(Context context) { trackEvent(context, "search_popularsearch"); }
    public static void trackSearchSubmit(Context context) { trackEvent(context, "search_search"); }

    public static void trackSetupSignout(Context context) { trackEvent(context, "setup_signout"); }
    public static void trackSetupClearData(Context context) { trackEvent(context, "setup_cleardata"); }
    public static void trackSetupUpdate(Context context) { trackEvent(context, "setup_update"); }

    /**
     * The three mysing_ events carry no value. trackWdMysing and its alias onMineSongClick report
     * wd_mysing, which is a different id.
     */
    public static void trackMysingSing(Context context) { trackEvent(context, "mysing_sing"); }
    public static void trackMysingExport(Context context) { trackEvent(context, "mysing_export"); }
    public static void trackMysingEdit(Context context) { trackEvent(context, "mysing_edit"); }

    /**
     * collection_open is the only collection event without a value; logCollectionFind and
     * logCollectionEdit each carry one.
     */
    public static void trackCollectionOpen(Context context) { trackEvent(context, "collection_open"); }

    /**
     * Several of these plain wd_ events are also reached through the onMine… aliases near the end.
     * For example, onMineSettingClick ends here at trackWdSetup.
     */
    public static void trackWdBabyData(Context context) { trackEvent(context, "wd_babydata"); }
    public static void trackWdMyCollection(Context context) { trackEvent(context, "wd_mycollection"); }
    public static void trackWdMysing(Context context) { trackEvent(context, "wd_mysing"); }
    public static void trackWdRest(Context context) { trackEvent(context, "wd_rest"); }
    public static void trackWdView(Context context) { trackEvent(context, "wd_view"); }
    public static void trackWdAboutUs(Context context) { trackEvent(context, "wd_aboutus"); }
    public static void trackWdSetup(Context context) { trackEvent(context, "wd_setup"); }
    public static void trackWdShare(Context context) { trackEvent(context, "wd_share"); }

    /**
     * These bbt play events carry no value. bbt_play_download, bbt_play_play and the other bbt
     * play events further down go through logNamedEvent instead.
     */
    public static void trackBbtAdv(Context context) { trackEvent(context, "bbt_adv"); }
    public static void trackBbtPlayEntrance(Context context) { trackEvent(context, "bbt_playentrance"); }
    public static void trackBbtPlayReturn(Context context) { trackEvent(context, "bbt_play_retur"); }
    public static void trackBbtPlayRest(Context context) { trackEvent(context, "bbt_play_rest"); }
    public static void trackBbtPlayPrevious(Context context) { trackEvent(context, "bbt_play_previous"); }
    public static void trackBbtPlayCollect(Context context) { trackEvent(context, "bbt_play_collect"); }
    public static void trackBbtPlayCollectAlbum(Context context) { trackEvent(context, "bbt_play_collectalbum"); }
    public static void trackBbkPlayAlbum(Context context) { trackEvent(context, "bbk_play_album"); }
    public static void trackBbkPlayCollect(Context context) { trackEvent(context, "bbk_play_collect"); }

    // === 带参事件（转换为 Map）===

    public static void logBbkPlayScreen(Context context, String value) { logNamedEvent(context, "bbk_play_screen", value); }
    /**
     * Every method here sends through logNamedEvent, so each call both writes a logcat line and
     * sends a one-attribute event. The id string is sent exactly as written in each call.
     */
    public static void logBbkPlayPlay(Context context, String value) { logNamedEvent(context, "bbk_play_play", value); }
    public static void logBbkPlayOrder(Context context, String value) { logNamedEvent(context, "bbk_play_order", value); }
    public static void logBbkPlayAlbumShareWay(Context context, String value) { logNamedEvent(context, "bbk_play_albumshareway", value); }
    public static void logBbkPlayAlbumInformation(Context context, String value) { logNamedEvent(context, "bbk_play_albuminformation", value); }

    public static void logBbtPlayDownload(Context context, String value) { logNamedEvent(context, "bbt_play_download", value); }
    /**
     * bbt_play_play and bbk_play_play are distinct ids, even though both take the same
     * logNamedEvent path.
     */
    public static void logBbtPlayPlay(Context context, String value) { logNamedEvent(context, "bbt_play_play", value); }
    public static void logBbtPlayOrder(Context context, String value) { logNamedEvent(context, "bbt_play_order", value); }
    public static void logBbtPlayStop(Context context, String value) { logNamedEvent(context, "bbt_play_stop", value); }
    public static void logBbtPlayNext(Context context, String value) { logNamedEvent(context, "bbt_play_next", value); }
    public static void logBbtPlayRestChoose(Context context, String value) { logNamedEvent(context, "bbt__play_restchoose ", value); }
    public static void logBbtCircularAdv(Context context, String value) { logNamedEvent(context, "bbt_circularadv ", value); }
    public static void logBbtAlbumTag(Context context, String value) { logNamedEvent(context, "bbt_album_tag ", value); }
    public static void logBbtMore(Context context, String value) { logNamedEvent(context, "bbt_more ", value); }
    public static void logBbtScene(Context context, String value) { logNamedEvent(context, "bbt_scene ", value); }
    public static void logBbtNewest(Context context, String value) { logNamedEvent(context, "bbt_newest ", value); }
    public static void logBbtPlayAll(Context context, String value) { logNamedEvent(context, "bbt_playall ", value); }

    /**
     * The facade does not check the value for null or emptiness, so an empty string is sent as
     * {name=} and logged as "start_app====".
     */
    public static void logStartApp(Context context, String value) { logNamedEvent(context, "start_app", value); }

    public static void logBbkApp(Context context, String value) { logNamedEvent(context, "bbk_app", value); }

    public static void logBbkClassVspecApp(Context context, String value) { logNamedEvent(context, "bbk_classvspec_app", value); }

    public static void logYzlyApp(Context context, String value) { logNamedEvent(context, "yzly_app", value); }

    public static void logYzlyAppApp(Context context, String value) { logNamedEvent(context, "yzly_app_app", value); }

    public static void logYzlyMore(Context context, String value) { logNamedEvent(context, "yzly_more", value); }

    public static void logYzlyAdv(Context context, String value) { logNamedEvent(context, "yzly_adv", value); }

    public static void logYzlyButton(Context context, String value) { logNamedEvent(context, "yzly_button", value); }

    public static void logWdQrCode(Context context, String value) { logNamedEvent(context, "wd_QR code", value); }
    public static void logWdShareWay(Context context, String value) { logNamedEvent(context, "wd_shareway", value); }
    public static void logWdRestChoose(Context context, String value) { logNamedEvent(context, "wd_restchoose", value); }
    public static void logWdSignin(Context context, String value) { logNamedEvent(context, "wd_signin", value); }

    /**
     * Each download-manager call writes a line such as "mydownload_find====value" before sending.
     * clickCacheFindContent and clickCacheDownloading near the end forward to logMydownloadFind
     * and logMydownloadDownloading.
     */
    public static void logMydownloadFind(Context context, String value) { logNamedEvent(context, "mydownload_find", value); }
    public static void logMydownloadClassify(Context context, String value) { logNamedEvent(context, "mydownload_classify", value); }
    public static void logMydownloadEdit(Context context, String value) { logNamedEvent(context, "mydownload_edit", value); }
    public static void logMydownloadDownloading(Context context, String value) { logNamedEvent(context, "mydownload_downloading", value); }
    public static void logMydownloadVideoTag(Context context, String value) { logNamedEvent(context, "mydownload_video_tag", value); }
    public static void logMydownloadAudioTag(Context context, String value) { logNamedEvent(context, "mydownload_audio_tag", value); }
    public static void logMydownloadDownloadingEdit(Context context, String value) { logNamedEvent(context, "mydownload_downloading_edit", value); }
    public static void logMydownloadDownloadingStop(Context context, String value) { logNamedEvent(context, "mydownload_downloading_stop", value); }
    public static void logMydownloadDownloadingStart(Context context, String value) { logNamedEvent(context, "mydownload_downloading_start", value); }

    /**
     * logHistoryClear, logHistoryFind and logHistory send three different ids. onHistoryEntryClick
     * forwards to logHistory, which sends the plain "history" id.
     */
    public static void logHistoryClear(Context context, String value) { logNamedEvent(context, "history_clear", value); }
    public static void logHistoryFind(Context context, String value) { logNamedEvent(context, "history_find", value); }

    public static void logCollectionFind(Context context, String value) { logNamedEvent(context, "collection_find", value); }
    public static void logCollectionEdit(Context context, String value) { logNamedEvent(context, "collection_edit", value); }

    public static void logSetup4gPlay(Context context, String value) { logNamedEvent(context, "setup_4gplay", value); }
    public static void logSetup4gDownload(Context context, String value) { logNamedEvent(context, "setup_4gdownload", value); }

    public static void logStartGuidepageSex(Context context, String value) { logNamedEvent(context, "start_guidepage_sex", value); }
    public static void logStartGuidepageSkip(Context context, String value) { logNamedEvent(context, "start_guidepage_skip", value); }
    public static void logStartGuidepageSignin(Context context, String value) { logNamedEvent(context, "start_guidepage_signin", value); }

    /**
     * signinway has no screen prefix, unlike wd_signin, which logWdSignin and onLoginClick send.
     */
    public static void logSigninWay(Context context, String value) { logNamedEvent(context, "signinway", value); }

    public static void logStartPrivacyPolicy(Context context, String value) { logNamedEvent(context, "start_privacy_policy", value); }
    public static void logStartPrivacyClose(Context context, String value) { logNamedEvent(context, "start_privacy_close", value); }

    public static void logSearch(Context context, String value) { logNamedEvent(context, "search", value); }

    /**
     * onCacheEntryClick forwards here, so that alias reports the generic "download" id rather than
     * a mydownload_ one.
     */
    public static void logDownload(Context context, String value) { logNamedEvent(context, "download", value); }

    public static void logHistory(Context context, String value) { logNamedEvent(context, "history", value); }

    /**
     * The value becomes the name attribute unchanged; for example, logBbkMore(ctx, "x") sends
     * bbk_more with {name=x}.
     */
    public static void logBbkButton(Context context, String value) { logNamedEvent(context, "bbk_button", value); }
    public static void logBbkHotBroadcast(Context context, String value) { logNamedEvent(context, "bbk_hotbroadcast", value); }
    public static void logBbkScene(Context context, String value) { logNamedEvent(context, "bbk_scene", value); }
    public static void logBbkCartoon(Context context, String value) { logNamedEvent(context, "bbk_cartoon", value); }
    public static void logBbkMore(Context context, String value) { logNamedEvent(context, "bbk_more", value); }

    public static void logBbkSongAdv(Context context, String value) { logNamedEvent(context, "bbk_song_adv", value); }
    public static void logBbkStoryAdv(Context context, String value) { logNamedEvent(context, "bbk_story_adv", value); }

    public static void logBbkClassVspecAdv(Context context, String value) { logNamedEvent(context, "bbk_classvspec_adv", value); }
    public static void logBbkMoreScene(Context context, String value) { logNamedEvent(context, "bbk_more_scene", value); }
    public static void logBbkMoreAge(Context context, String value) { logNamedEvent(context, "bbk_more_age", value); }
    public static void logBbkMoreStudy(Context context, String value) { logNamedEvent(context, "bbk_more_study", value); }
    public static void logBbkPlayShareWay(Context context, String value) { logNamedEvent(context, "bbk_play_shareway", value); }

    // === 特殊事件组（一个方法触发两个上报）===

    public static void trackQjJrgd(Context context) {
        // Each method in this group makes two sends in a fixed order. It first sends its own id
        // with no attributes, then sends restructure_statistics with a fixed label as the name
        // attribute, so one action is counted under both. Neither send writes a logcat line. If
        // the first send throws, the second never runs.
        trackEvent(context, "qj_jrgd");
        trackNamedEvent(context, "列表界面_取消收藏");
    }

    public static void trackFanHuiBf(Context context) {
        trackEvent(context, "fan_hui_bf");
        trackNamedEvent(context, "视频界面_关闭");
    }

    public static void trackZanTingBoFan(Context context) {
        trackEvent(context, "zan_ting_bo_fan");
        trackNamedEvent(context, "视频界面_暂停播放");
    }

    public static void trackKaiShiBoFang(Context context) {
        trackEvent(context, "kai_shi_bo_fang");
        trackNamedEvent(context, "视频界面_开始播放");
    }

    public static void trackBfyJrgd(Context context) {
        trackEvent(context, "bfy_jrgd");
        trackNamedEvent(context, "视频界面_取消收藏");
    }

    public static void trackBfyYcgd(Context context) {
        trackEvent(context, "bfy_ycgd");
        trackNamedEvent(context, "视频界面_添加收藏");
    }

    public static void trackBfyJiesuo(Context context) {
        trackEvent(context, "bfy_jiesuo");
        trackNamedEvent(context, "视频界面_解锁按钮");
    }

    public static void trackBfySuoping(Context context) {
        trackEvent(context, "bfy_suoping");
        trackNamedEvent(context, "视频界面_锁屏按钮");
    }

    public static void trackKlyCl(Context context) {
        trackEvent(context, "Kly_cl");
        trackNamedEvent(context, "录歌界面_重录");
    }

    public static void trackKwcdWc(Context context) {
        trackEvent(context, "Kwcd_wc");
        trackNamedEvent(context, "我唱的歌界面_点击完成按钮");
    }

    public static void trackKwcdBj(Context context) {
        trackEvent(context, "Kwcd_bj");
        trackNamedEvent(context, "我唱的歌界面_点击编辑按钮");
    }

    public static void trackKwcdWyc(Context context) {
        trackEvent(context, "Kwcd_wyc");
        trackNamedEvent(context, "我唱的歌界面_我要唱按钮");
    }

    public static void trackFanHuiSz(Context context) {
        trackEvent(context, "fan_hui_sz");
        trackNamedEvent(context, "视频观看记录界面_关闭统计");
    }

    public static void trackGuanKanJiLu(Context context) {
        // The four viewing-record methods (fan_hui_sz, guan_kan_ji_lu, qing_chu_ji_lu,
        // bo_fang_gkjl) share one label prefix before the underscore. Within
        // restructure_statistics, the part after the underscore tells them apart.
        trackEvent(context, "guan_kan_ji_lu");
        trackNamedEvent(context, "视频观看记录界面_进入该界面统计");
    }

    public static void trackQingChuJiLu(Context context) {
        trackEvent(context, "qing_chu_ji_lu");
        trackNamedEvent(context, "视频观看记录界面_清除浏览记录");
    }

    public static void trackBoFangGkjl(Context context) {
        trackEvent(context, "bo_fang_gkjl");
        trackNamedEvent(context, "视频观看记录界面_点击观看记录视频");
    }

    public static void trackMmbbHdlbrk(Context context) {
        trackEvent(context, "mmbb_hdlbrk");
        trackNamedEvent(context, "猫小帅播报界面_点击跳转到猫小帅播报界面");
    }

    public static void trackMmbbZxlbrk(Context context) {
        trackEvent(context, "mmbb_zxlbrk");
        trackNamedEvent(context, "猫小帅播报界面_点击跳转到猫小帅说界面");
    }

    public static void trackFanHuiSzSettings(Context context) {
        // Sends the same first id as trackFanHuiSz. Only the label in the restructure_statistics
        // event separates the two.
        trackEvent(context, "fan_hui_sz");
        trackNamedEvent(context, "设置定时休息界面_关闭");
    }

    public static void trackSsFankui(Context context) {
        trackEvent(context, "ss_fankui");
        trackNamedEvent(context, "搜索无结果点击跳转到反馈界面");
    }

    public static void trackLxGgw(Context context) {
        trackEvent(context, "lx_ggw");
        trackNamedEvent(context, "离线观看界面_广告点击");
    }

    public static void trackLxFlck(Context context) {
        trackEvent(context, "lx_flck");
        trackNamedEvent(context, "离线观看界面_分类查看");
    }

    public static void trackYxzBianji(Context context) {
        trackEvent(context, "yxz_bianji");
        trackNamedEvent(context, "离线观看界面_已下载的编辑");
    }

    public static void trackLxZzxzbj(Context context) {
        trackEvent(context, "lx_zzxzbj");
        trackNamedEvent(context, "离线观看界面_正在下载的编辑");
    }

    public static void trackLxZhenzaixz(Context context) {
        trackEvent(context, "lx_zhenzaixz");
        trackNamedEvent(context, "离线观看界面_顶部正在下载按钮");
    }

    public static void trackLxYixiazai(Context context) {
        trackEvent(context, "lx_yixiazai");
        trackNamedEvent(context, "离线观看界面_顶部已下载按钮");
    }

    public static void trackYmSsAnniu(Context context) {
        // statCacheSearchClick forwards here, so that alias reports ym_ss_anniu. trackSouSuoAnniu
        // further down sends a different id, sou_suo_anniu.
        trackEvent(context, "ym_ss_anniu");
        trackNamedEvent(context, "搜索按钮");
    }

    public static void trackXiaZai(Context context) {
        trackEvent(context, "xia_zai");
        trackNamedEvent(context, "首页界面_视频列表下载按钮点击");
    }

    public static void trackWdWcdg(Context context) {
        // statMineSongClick ends here. The wd_wcdg through wd_gzh_ewm methods are the targets of
        // the stat… aliases for the home mine screen.
        trackEvent(context, "wd_wcdg");
        trackNamedEvent(context, "首页我的界面_我唱的歌按钮");
    }

    public static void trackWdWdsc(Context context) {
        trackEvent(context, "wd_wdsc");
        trackNamedEvent(context, "首页我的界面_我的收藏按钮");
    }

    public static void trackWdYjfk(Context context) {
        trackEvent(context, "wd_yjfk");
        trackNamedEvent(context, "首页我的界面_我有话对猫小帅说按钮");
    }

    public static void trackWdTjqy(Context context) {
        trackEvent(context, "wd_tjqy");
        trackNamedEvent(context, "首页我的界面_推荐好友按钮");
    }

    public static void trackWdSz(Context context) {
        trackEvent(context, "wd_sz");
        trackNamedEvent(context, "首页我的界面_设置按钮");
    }

    public static void trackWdEgEwm(Context context) {
        trackEvent(context, "wd_eg_ewm");
        trackNamedEvent(context, "首页我的界面_点击下载App二维码按钮");
    }

    public static void trackWdGzhEwm(Context context) {
        trackEvent(context, "wd_gzh_ewm");
        trackNamedEvent(context, "首页我的界面_点击关注公众号二维码按钮");
    }

    public static void trackMp3Bftxqy(Context context) {
        trackEvent(context, "mp3_bftxqy");
        trackNamedEvent(context, "音乐播放底部控制器界面_跳转到播放MP3详情页");
    }

    public static void trackSouSuoAnniu(Context context) {
        trackEvent(context, "sou_suo_anniu");
        trackNamedEvent(context, "搜索界面_搜索按钮");
    }

    public static void trackSsTjc(Context context) {
        trackEvent(context, "ss_tjc");
        trackNamedEvent(context, "搜索界面_随机关键字点击");
    }

    public static void trackMxzXzbj(Context context) {
        // trackMxzXzbj and trackMxzWcbj send distinct ids and labels, and the facade keeps no
        // state linking the two calls.
        trackEvent(context, "mxz_xzbj");
        trackNamedEvent(context, "已下载MP3_点击编辑");
    }

    public static void trackMxzWcbj(Context context) {
        trackEvent(context, "mxz_wcbj");
        trackNamedEvent(context, "已下载MP3_点击完成编辑");
    }

    // === 首页我的界面的别名（HomeMineFragment 用的名字，指向记同一事件的方法）===

    public static void onMineSettingClick(Context context) { trackWdSetup(context); }
    /**
     * The on… and stat… aliases of one button call different methods. A click reported through
     * both therefore yields three events: onMineSettingClick sends wd_setup, and
     * statMineSettingClick sends wd_sz plus restructure_statistics. A caller that uses only one
     * alias of a pair gets only that alias's events.
     */
    public static void statMineSettingClick(Context context) { trackWdSz(context); }
    public static void onMineSongClick(Context context) { trackWdMysing(context); }
    public static void statMineSongClick(Context context) { trackWdWcdg(context); }
    public static void onMineRecommendClick(Context context) { trackWdShare(context); }
    public static void statMineRecommendClick(Context context) { trackWdTjqy(context); }
    /**
     * Takes a value and goes through logWdQrCode. Unlike statQrFollowClick and
     * statQrDownloadClick, it writes a logcat line and carries a name attribute.
     */
    public static void onQrCodeClick(Context context, String value) { logWdQrCode(context, value); }
    public static void statQrFollowClick(Context context) { trackWdGzhEwm(context); }
    public static void statQrDownloadClick(Context context) { trackWdEgEwm(context); }
    /** The feedback entry has no id of its own; "wd_view" is the one "wd_" id left unused by the others. */
    public static void onMineFeedbackClick(Context context) { trackWdView(context); }
    public static void statMineFeedbackClick(Context context) { trackWdYjfk(context); }
    public static void onMineAboutClick(Context context) { trackWdAboutUs(context); }
    public static void onMineRestSettingClick(Context context) { trackWdRest(context); }
    public static void onMineFavoriteClick(Context context) { trackWdMyCollection(context); }
    public static void statMineFavoriteClick(Context context) { trackWdWdsc(context); }
    /**
     * onCacheEntryClick and onHistoryEntryClick reach the generic download and history ids, not
     * the mydownload_ or history_ ones.
     */
    public static void onCacheEntryClick(Context context, String value) { logDownload(context, value); }
    public static void onHistoryEntryClick(Context context, String value) { logHistory(context, value); }
    public static void onBabyInfoClick(Context context) { trackWdBabyData(context); }
    /**
     * The value passed in becomes the name attribute of wd_signin.
     */
    public static void onLoginClick(Context context, String value) { logWdSignin(context, value); }

    // === 离线观看、本地音频与收藏界面的别名 ===

    public static void statCacheSearchClick(Context context) { trackYmSsAnniu(context); }
    /**
     * Every stat… alias in this group forwards to a two-send method, so each also emits
     * restructure_statistics. The three click… methods below log and send a named event instead.
     */
    public static void statCacheCategoryClick(Context context) { trackLxFlck(context); }
    public static void statDownloadedTabClick(Context context) { trackLxYixiazai(context); }
    public static void statDownloadingTabClick(Context context) { trackLxZhenzaixz(context); }
    public static void statEditDownloadedClick(Context context) { trackYxzBianji(context); }
    public static void statEditDownloadingClick(Context context) { trackLxZzxzbj(context); }
    public static void statCacheBannerClick(Context context) { trackLxGgw(context); }
    /**
     * The value is passed straight through, so it appears both in the logcat line and as the name
     * attribute.
     */
    public static void clickCacheFindContent(Context context, String value) { logMydownloadFind(context, value); }
    public static void clickCacheDownloading(Context context, String value) { logMydownloadDownloading(context, value); }
    public static void clickFavoriteFindContent(Context context, String value) { logCollectionFind(context, value); }
}
