/*
 * Starts a JDK HttpServer on a free loopback port, points ApiClient at it through a system
 * property, and answers each request with a canned result chosen by the first query parameter.
 * check calls one service method, blocks for the first response, then compares the logged request
 * line and one field read from the parsed result. Failures are collected rather than thrown, so a
 * single run reports every broken call at once. The statistics call is awaited by polling the
 * request log, and the second test drives a 500 answer into the Rx error and the error reporter's
 * toast.
 */
package com.tormeren.dratatro.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormeren.dratatro.b.a.AppStartService;
import com.tormeren.dratatro.b.a.BroadcastService;
import com.tormeren.dratatro.b.a.CenterQrcodeService;
import com.tormeren.dratatro.b.a.DetailListService;
import com.tormeren.dratatro.b.a.LookService;
import com.tormeren.dratatro.b.a.LookSortService;
import com.tormeren.dratatro.b.a.Mp3Service;
import com.tormeren.dratatro.b.a.SayNewsService;
import com.tormeren.dratatro.b.a.SearchService;
import com.tormeren.dratatro.b.a.SoftUpdateService;
import com.tormeren.dratatro.b.a.SpecListService;
import com.tormeren.dratatro.b.a.SpecService;
import com.tormeren.dratatro.b.a.SpecialContentService;
import com.tormeren.dratatro.b.a.SpecialListService;
import com.tormeren.dratatro.b.a.SpecialSlideService;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.b.a.UserService;
import com.tormeren.dratatro.b.a.WeekListService;
import com.tormeren.dratatro.b.a.YizhiService;
import com.tormeren.dratatro.error.ErrorReporter;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.footer.BroadcastGroup;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.MixedContentEntity;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.footer.data.QrCodeConfig;
import com.tormeren.dratatro.model.media.WordRecordChangeSet;
import com.tormeren.dratatro.model.mp3.Mp3Index;
import com.tormeren.dratatro.model.user.UserResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.observers.TestObserver;
import retrofit2.HttpException;

/**
 * The b/a services through ApiClient against a local server: the request each call makes (path and
 * query, with the common parameters) and the entity its answer is parsed into; then the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * The common parameters expected after each method's own query on every request.
     */
    private static final String COMMON = "&client=android&v=4.0.0";
    // fixed action ("ac=look") -> "result" of the answer, in the JSON shape of the result types
    private static final Map<String, String> RESULTS = new HashMap<>();
    /**
     * The handler thread appends while the test thread clears and reads, which is why a
     * CopyOnWriteArrayList is used.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Static so that the class-level start and stop methods manage it.
     */
    private static HttpServer server;

    static {
        // One record carrying id, videoid, audioid, title and word, so the same JSON can parse
        // into video, audio or word entities; each check reads a different field of it ("7", "v7",
        // "a7", "T7" or "W7").
        String videos = "[{\"id\":\"7\",\"videoid\":\"v7\",\"audioid\":\"a7\",\"title\":\"T7\",\"word\":\"W7\"}]";
        // One group of type newest_list that wraps the record list; entities parsed from groups
        // find the record under their list field.
        String groups = "[{\"show_type\":\"newest_list\",\"list\":" + videos + "}]";
        // A change set with update "99" and empty add and remove lists.
        String changes = "{\"update\":\"99\",\"add\":[],\"remove\":[]}";
        RESULTS.put("ac=app_start", "{\"start_ad\":{\"pic3\":\"http://img/s.png\"}}");
        RESULTS.put("ac=softUpdate", "{\"version\":\"4.1.0\",\"url\":\"http://x/a.apk\",\"force\":\"0\"}");
        // Actions answered with the group list.
        for (String k : new String[]{"ac=look", "ac=look_sort", "ac=detail_list", "ac=spec_list", "ac=listen",
                "ac=yizhi_park"}) {
            RESULTS.put(k, groups);
        }
        // Actions answered with the plain record list.
        for (String k : new String[]{"ac=newest_update", "ac=look_hot_lists", "ac=look_song_week_hot",
                "ac=look_story_week_hot", "ac=listen_hot_lists", "ac=spec_detail", "ac=yizhi_list", "ac=search_hot_rec",
                "act=homedata_list", "act=mp3list", "act=special_slide", "act=special_list", "act=special_content_list",
                "act=weeklist", "act=hotlist", "act=mxs_say_news", "act=mp3search", "act=search", "act=searchindex",
                "act=searchrecommend", "act=mp3wordrecommend", "act=mp3searchrecommend"}) {
            RESULTS.put(k, videos);
        }
        // The grid entry's id "c1" is what Mp3Index exposes as the key of its first grid item.
        RESULTS.put("act=mp3index", "{\"colrecom\":[{\"id\":\"c1\",\"title\":\"儿歌\",\"type\":\"col\"}],\"recombtn\":[]}");
        RESULTS.put("act=mp3subjectlist", "[{\"id\":\"s1\",\"title\":\"S\",\"isrecom\":\"1\"}]");
        RESULTS.put("ac=centerQrcode", "{\"center_qrcode\":[{\"qrcode\":\"http://q/1.png\"}]}");
        RESULTS.put("act=broadcast", "{\"list\":[{\"id\":\"b1\",\"title\":\"B\",\"arctype\":1}]}");
        RESULTS.put("ac=search", "{\"show_type\":\"search\",\"video\":" + videos + "}");
        RESULTS.put("ac=search_tip", changes);
        RESULTS.put("act=worddictupdate", changes);
        RESULTS.put("act=mp3worddictupdate", changes);
        RESULTS.put("ac=init", "{\"code\":\"ok\",\"userinfo\":{}}");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for every path; it logs the request and picks the answer.
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // Logs the path and the raw, still-encoded query, which is the form that check
            // compares.
            requests.add(exchange.getRequestURI().getPath() + "?" + query);
            // the fixed action of the service method comes first, e.g. "ac=look"
            String result = RESULTS.get(query.split("&")[0]);
            // A request for page -1 is the failure case: the body is "oops" with status 500.
            boolean fail = query.contains("p=-1");
            // An action with no entry in RESULTS gets a JSON null result inside a normal envelope.
            byte[] body = (fail ? "oops" : "{\"code\":200,\"codetext\":\"success\",\"result\":"
                    + (result == null ? "null" : result) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact body length is sent, so the response has a fixed length instead of being
            // chunked.
            exchange.sendResponseHeaders(fail ? 500 : 200, body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base URL ends with a slash, which Retrofit requires of a base URL.
        System.setProperty(ApiClient.CONTENT_SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiClient.CONTENT_SERVER);
        // stop(0) shuts down without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> failures = new ArrayList<>();

    /**
     * query is the method's own part of the query; COMMON is appended to it for the comparison.
     * value reads one field from the parsed result, and expected is compared with equals, so a
     * list size is matched against a boxed Integer.
     */
    private <R extends ApiResponse<?>> void check(String query, Callable<Observable<R>> call,
                                                  Function<Object, Object> value, Object expected) {
        // Cleared first, so that requests.get(0) is this call's request.
        requests.clear();
        try {
            // blockingFirst waits for the first emission; an error from the Observable is thrown
            // here and recorded below.
            R response = call.call().blockingFirst();
            assertEquals(200, response.code);
            assertEquals("/service.php?" + query + COMMON, requests.get(0));
            assertEquals(expected, value.apply(response.result));
        } catch (Throwable t) {
            failures.add(query + ": " + t);
        }
    }

    /**
     * Takes the first element of a list result; a result that is not a List throws a
     * ClassCastException, which check records.
     */
    private static Object first(Object list) {
        return ((List<?>) list).get(0);
    }

    @Test
    public void eachServiceCallIsSentAndParsedIntoItsEntity() throws Exception {
        check("ac=app_start", () -> ApiClient.create(AppStartService.class).fetchAppStart(),
                r -> ((SplashEntity) r).startAd.bigPic, "http://img/s.png");
        check("ac=softUpdate", () -> ApiClient.create(SoftUpdateService.class).fetchSoftUpdate(),
                r -> ((UpdateEntity) r).version, "4.1.0");
        LookService look = ApiClient.create(LookService.class);
        // The arguments appear in the query in the order birth then sex.
        check("ac=look&birth=2019-01-01&sex=1", () -> look.fetchLook("2019-01-01", "1"),
                r -> ((CategoryEntity) first(r)).list.get(0).title, "T7");
        check("act=homedata_list&p=2", () -> look.fetchHomeData(2), r -> ((com.tormeren.dratatro.footer.BannerEntity) first(r)).title, "T7");
        check("ac=newest_update&spec=look", () -> look.fetchNewestUpdate("look"),
                r -> ((com.dratatro.video.model.VideoInfo) first(r)).videoId, "v7");
        check("ac=look_hot_lists&id=3", () -> look.fetchLookHotLists("3"),
                r -> ((com.dratatro.video.model.VideoInfo) first(r)).getId(), "7");
        // These week lists only have their size checked: one record.
        check("ac=look_song_week_hot", () -> look.fetchLookSongWeekHot(), r -> ((List<?>) r).size(), 1);
        check("ac=look_story_week_hot", () -> look.fetchLookStoryWeekHot(), r -> ((List<?>) r).size(), 1);
        SpecService spec = ApiClient.create(SpecService.class);
        check("ac=listen", () -> spec.fetchListen(), r -> ((AudioListResult) first(r)).audios.get(0).title, "T7");
        check("ac=spec_list&spec=9", () -> spec.fetchSpecList("9"), r -> ((AudioListResult) first(r)).type, "newest_list");
        check("ac=newest_update&spec=listen", () -> spec.fetchNewestUpdate("listen"),
                r -> ((com.tormeren.dratatro.footer.AudioEntity) first(r)).audioId, "a7");
        check("ac=listen_hot_lists&id=5", () -> spec.fetchListenHotLists("5"),
                r -> ((com.dratatro.music.model.Audio) first(r)).audioId, "a7");
        // The four parameters appear in the declared order typeid, type, pagesize, page.
        check("ac=spec_detail&typeid=9&type=audio&pagesize=20&page=1", () -> spec.fetchSpecDetail("9", "audio", 20, 1),
                r -> ((com.tormeren.dratatro.footer.AudioItem) first(r)).audioId, "a7");
        SpecListService specList = ApiClient.create(SpecListService.class);
        check("ac=spec_list&spec=4", () -> specList.fetchSpecList("4"), r -> ((CategoryEntity) first(r)).list.size(), 1);
        check("ac=spec_detail&typeid=4&type=video", () -> specList.fetchSpecDetail("4", "video"),
                r -> ((com.dratatro.video.model.VideoInfo) first(r)).videoId, "v7");
        YizhiService yizhi = ApiClient.create(YizhiService.class);
        check("ac=yizhi_park", () -> yizhi.fetchYizhiPark(),
                r -> ((com.tormeren.dratatro.footer.VideoListEntity) first(r)).videos.get(0).title, "T7");
        check("ac=yizhi_list&spec=game", () -> yizhi.fetchYizhiList("game"),
                r -> ((com.tormeren.dratatro.footer.ShortVideoEntity) first(r)).videoId, "v7");
        Mp3Service mp3 = ApiClient.create(Mp3Service.class);
        // The grid item's key comes from the id of the first colrecom entry.
        check("act=mp3index", () -> mp3.fetchMp3Index(), r -> ((Mp3Index) r).gridItems.get(0).key, "c1");
        check("act=mp3list&type=erge&p=1", () -> mp3.fetchMp3List("erge", 1),
                r -> ((com.tormeren.dratatro.footer.AudioItem) first(r)).audioId, "a7");
        check("act=mp3subjectlist", () -> mp3.fetchMp3SubjectList(),
                r -> ((com.tormeren.dratatro.model.mp3.Mp3Subject) first(r)).key, "s1");
        check("act=special_slide", () -> ApiClient.create(SpecialSlideService.class).fetchSpecialSlide(),
                r -> ((com.tormeren.dratatro.footer.data.VideoEntity) first(r)).videoId, "v7");
        check("act=special_list&type=1&p=1", () -> ApiClient.create(SpecialListService.class).fetchSpecialList("1", 1),
                r -> ((com.tormeren.dratatro.model.special.SpecialEntity) first(r)).id, "7");
        check("ac=centerQrcode", () -> ApiClient.create(CenterQrcodeService.class).fetchCenterQrcode(),
                r -> ((QrCodeConfig) r).centerQrCodes.get(0).qrCode, "http://q/1.png");
        check("act=special_content_list&colid=8&p=1",
                () -> ApiClient.create(SpecialContentService.class).fetchSpecialContent("8", 1),
                r -> ((com.tormeren.dratatro.footer.BannerEntity) first(r)).videoId, "v7");
        check("ac=detail_list&spec=song&page=1&pagesize=20",
                () -> ApiClient.create(DetailListService.class).fetchDetailList("song", 1, 20),
                r -> ((CategoryEntity) first(r)).list.size(), 1);
        check("ac=look_sort", () -> ApiClient.create(LookSortService.class).fetchLookSort(),
                r -> ((CategoryEntity) first(r)).list.get(0).title, "T7");
        BroadcastService broadcast = ApiClient.create(BroadcastService.class);
        check("act=broadcast", () -> broadcast.fetchBroadcast(), r -> ((BroadcastGroup) r).items.get(0).title, "B");
        check("ac=yizhi_list&spec=activity_list", () -> broadcast.fetchYizhiActivities(),
                r -> ((com.tormeren.dratatro.footer.ActivityItem) first(r)).title, "T7");
        WeekListService week = ApiClient.create(WeekListService.class);
        check("act=weeklist&p=1", () -> week.fetchWeekList(1), r -> ((List<?>) r).size(), 1);
        check("act=hotlist&p=1", () -> week.fetchHotList(1), r -> ((List<?>) r).size(), 1);
        check("act=mxs_say_news&p=1", () -> ApiClient.create(SayNewsService.class).fetchSayNews(1), r -> ((List<?>) r).size(), 1);
        SearchService search = ApiClient.create(SearchService.class);
        check("ac=search_hot_rec", () -> search.fetchHotSearchWords(),
                r -> ((com.tormeren.dratatro.model.media.AlbumItem) first(r)).word, "T7");
        check("act=searchindex", () -> search.fetchSearchIndex(),
                r -> ((com.tormeren.dratatro.model.media.CircleTextEntity) first(r)).word, "W7");
        check("act=mp3wordrecommend", () -> search.fetchMp3WordRecommend(), r -> ((List<?>) r).size(), 1);
        check("act=mp3worddictupdate&update=0", () -> search.updateMp3WordDict("0"),
                r -> ((com.tormeren.dratatro.model.media.ItemChangeSet) r).update, "99");
        check("act=worddictupdate&update=0", () -> search.updateWordDict("0"), r -> ((WordRecordChangeSet) r).update, "99");
        check("ac=search_tip", () -> search.fetchSearchTip(), r -> ((WordRecordChangeSet) r).update, "99");
        check("act=search&p=1&s=abc", () -> search.searchByPage(1, "abc"), r -> ((List<?>) r).size(), 1);
        check("ac=search&word=abc", () -> search.searchWord("abc"), r -> ((MixedContentEntity) r).videos.get(0).title, "T7");
        check("act=mp3search&p=1&s=abc", () -> search.searchMp3(1, "abc"),
                r -> ((com.tormeren.dratatro.footer.AudioItem) first(r)).audioId, "a7");
        check("act=searchrecommend", () -> search.fetchSearchRecommend(), r -> ((List<?>) r).size(), 1);
        check("act=mp3searchrecommend", () -> search.fetchMp3SearchRecommend(), r -> ((List<?>) r).size(), 1);
        // The envelope code is 200 as for every call; the "ok" checked here is the code field
        // inside the result.
        check("ac=init&app=user&pauth=p1", () -> ApiClient.create(UserService.class).fetchUserInit("p1"),
                r -> ((UserResponse) r).code, "ok");
        // All recorded failures are joined one per line into a single assertion message.
        assertTrue(String.join("\n", failures), failures.isEmpty());

        // Fire and forget: the statistics go out on the io scheduler.
        requests.clear();
        // report returns before its request is made; the log is polled for up to 100 rounds of 50
        // ms.
        StatsReporter.report("video", "t", "9");
        for (int i = 0; i < 100 && requests.isEmpty(); i++) Thread.sleep(50);
        // The statistics request uses the appcount action with type, title and id in that order,
        // followed by the common parameters.
        assertEquals("/service.php?ac=appcount&type=video&title=t&id=9" + COMMON, requests.get(0));
    }

    @Test
    public void aServerErrorReachesTheRxErrorAndTheErrorHandler() {
        // Page -1 makes the handler answer 500 with a body that is not JSON.
        TestObserver<?> observer = ApiClient.create(WeekListService.class).fetchWeekList(-1).test();
        // test() subscribes, and awaitTerminalEvent blocks until an error or completion.
        observer.awaitTerminalEvent();
        // Retrofit reports the non-2xx status as an HttpException carrying the code.
        observer.assertError(e -> e instanceof HttpException && ((HttpException) e).code() == 500);

        // Only a timeout is shown to the user.
        ErrorReporter.reportError(observer.errors().get(0));
        // No toast has been shown, so the latest toast text is null.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        ErrorReporter.reportError(new SocketTimeoutException());
        // A SocketTimeoutException is shown to the user with the timeout text.
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
    }
}
