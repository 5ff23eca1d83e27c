package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static contentserver.Catalogue.byNumberDesc;
import static contentserver.Catalogue.newestFirst;
import static contentserver.Catalogue.num;
import static contentserver.Catalogue.page;
import static contentserver.Catalogue.str;

/**
 * Every service.php endpoint of the app's b/a services (and ac=appcount of the statistics calls),
 * keyed "ac=NAME", "act=NAME" or "ac=NAME&app=user". Each handler gives the "result" part of the
 * answer, or throws {@link ApiError}. Lists paged by "p" have 10 entries a page; "page" +
 * "pagesize" page where the app sends them. Feedback, user profiles and appcount hits are kept in
 * memory for the life of the server.
 */
final class Endpoints {

    interface Handler {
        Object answer(Params p);
    }

    /** An answer other than success: code goes both into the envelope and the HTTP status. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The query (and form body) parameters of one request, first value of each name. */
    static final class Params {
        final Map<String, String> values;

        Params(Map<String, String> values) {
            this.values = values;
        }

        String get(String name) {
            String v = values.get(name);
            return v == null ? "" : v;
        }

        String required(String name) {
            String v = get(name).trim();
            if (v.isEmpty()) {
                throw new ApiError(400, "missing parameter: " + name);
            }
            return v;
        }

        int integer(String name, int fallback) {
            String v = get(name).trim();
            if (v.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "not a number: " + name + "=" + v);
            }
        }
    }

    private static final int PAGE_SIZE = 10;

    private final Catalogue c;
    private final Map<String, Handler> table = new HashMap<>();
    private final Map<String, Integer> appCounts = new LinkedHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, JsonObject> usersByPauth = new HashMap<>();
    private final Map<String, String> pauthByAccount = new HashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);

    Endpoints(Catalogue catalogue) {
        this.c = catalogue;
        // 启动页, 更新, 二维码
        table.put("ac=app_start", p -> splash());
        table.put("ac=softUpdate", p -> update());
        table.put("ac=centerQrcode", p -> qrCodes());
        // 宝宝看
        table.put("ac=look", p -> lookFeed(p.get("birth")));
        table.put("act=homedata_list", p -> videos(page(newestFirst(c.videos), p.integer("p", 1), PAGE_SIZE)));
        table.put("ac=newest_update", p -> newest(p.required("spec")));
        table.put("ac=look_hot_lists", p -> videos(byNumberDesc(c.itemsOf(videoTopic(p.required("id"))), "view")));
        table.put("ac=look_song_week_hot", p -> weekHot("song"));
        table.put("ac=look_story_week_hot", p -> weekHot("story"));
        table.put("ac=look_sort", p -> lookSort());
        table.put("ac=detail_list", p -> detailList(p.required("spec"), p.integer("page", 1), pageSize(p, 20)));
        table.put("act=weeklist", p -> videos(page(byNumberDesc(c.videos, "week"), p.integer("p", 1), PAGE_SIZE)));
        table.put("act=hotlist", p -> videos(page(byNumberDesc(c.videos, "view"), p.integer("p", 1), PAGE_SIZE)));
        table.put("act=songlist", p -> videos(page(singable(), p.integer("p", 1), PAGE_SIZE)));
        // 专题
        table.put("ac=spec_list", p -> specList(p.required("spec")));
        table.put("ac=spec_detail", p -> specDetail(p));
        table.put("act=special_content_list", p -> specialContent(p.required("colid"), p.integer("p", 1)));
        table.put("act=special_list", p -> specialList(p.get("type"), p.integer("p", 1)));
        table.put("act=special_slide", p -> topicViews(recommended(c.topics("video", null))));
        // 宝宝听
        table.put("ac=listen", p -> listenFeed());
        table.put("ac=listen_hot_lists", p -> audios(byNumberDesc(c.itemsOf(audioTopic(p.required("id"))), "view")));
        table.put("act=mp3index", p -> mp3Index());
        table.put("act=mp3list", p -> audios(page(c.itemsOfCategory(c.audios, mp3Category(p.required("type"))),
                p.integer("p", 1), PAGE_SIZE)));
        table.put("act=mp3subjectlist", p -> mp3Subjects());
        // 益智乐园, 猫小帅
        table.put("ac=yizhi_park", p -> park());
        table.put("ac=yizhi_list", p -> parkList(p.required("spec")));
        table.put("act=broadcast", p -> broadcast());
        table.put("act=mxs_say_news", p -> articles(page(articlesOf("news"), p.integer("p", 1), PAGE_SIZE)));
        // 搜索
        table.put("act=mp3search", p -> audios(page(Catalogue.search(c.audios, p.required("s")), p.integer("p", 1), PAGE_SIZE)));
        table.put("act=search", p -> videos(page(Catalogue.search(c.videos, p.required("s")), p.integer("p", 1), PAGE_SIZE)));
        table.put("ac=search", p -> mixedSearch(p.required("word")));
        table.put("act=mp3worddictupdate", p -> c.wordDict(c.audios, p.get("update")));
        table.put("act=worddictupdate", p -> c.wordDict(c.videos, p.get("update")));
        table.put("ac=search_tip", p -> c.wordDict(both(), p.get("update")));
        table.put("act=mp3wordrecommend", p -> circleWords(titles(byNumberDesc(c.audios, "view"), 6)));
        table.put("act=searchindex", p -> circleWords(c.hotWords));
        table.put("ac=search_hot_rec", p -> hotWords());
        table.put("act=mp3searchrecommend", p -> audios(byNumberDesc(c.audios, "view").subList(0, Math.min(6, c.audios.size()))));
        table.put("act=searchrecommend", p -> videos(byNumberDesc(c.videos, "view").subList(0, Math.min(6, c.videos.size()))));
        // 反馈, 统计, 用户
        table.put("act=feedback", this::feedback);
        table.put("ac=appcount", this::appCount);
        table.put("ac=login&app=user", this::login);
        table.put("ac=update&app=user", this::updateUser);
        table.put("ac=init&app=user", p -> userAnswer(usersByPauthOrNull(p.get("pauth")), "ok"));
    }

    /** The endpoint key of a request: ac (or act), plus app when given. */
    static String key(Params p) {
        String name = !p.get("ac").isEmpty() ? "ac=" + p.get("ac") : !p.get("act").isEmpty() ? "act=" + p.get("act") : "";
        return name.isEmpty() || p.get("app").isEmpty() ? name : name + "&app=" + p.get("app");
    }

    Object answer(Params p) {
        String key = key(p);
        Handler handler = table.get(key);
        if (handler == null) {
            throw new ApiError(404, key.isEmpty() ? "no ac or act parameter" : "unknown endpoint: " + key);
        }
        return handler.answer(p);
    }

    synchronized Map<String, Integer> appCounts() {
        return new LinkedHashMap<>(appCounts);
    }

    synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    // ----- look-ups that fail with 404 -----

    private JsonObject topicOfKind(String id, String kind) {
        JsonObject t = c.topic(id);
        if (t == null || !str(t, "kind").equals(kind)) {
            throw new ApiError(404, "no " + kind + " topic " + id);
        }
        return t;
    }

    private JsonObject videoTopic(String id) {
        return topicOfKind(id, "video");
    }

    private JsonObject audioTopic(String id) {
        return topicOfKind(id, "audio");
    }

    private static int pageSize(Params p, int fallback) {
        int size = p.integer("pagesize", fallback);
        if (size < 1 || size > 50) {
            throw new ApiError(400, "pagesize must be 1..50");
        }
        return size;
    }

    // ----- list builders -----

    private JsonArray videos(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject v : items) {
            a.add(c.video(v));
        }
        return a;
    }

    private JsonArray audios(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject v : items) {
            a.add(c.audio(v));
        }
        return a;
    }

    private JsonArray topicViews(List<JsonObject> topics) {
        JsonArray a = new JsonArray();
        for (JsonObject t : topics) {
            a.add(c.topicView(t));
        }
        return a;
    }

    private JsonArray articles(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(c.article(o));
        }
        return a;
    }

    private JsonArray apps(String kind) {
        JsonArray a = new JsonArray();
        for (JsonObject o : c.apps) {
            if (str(o, "kind").equals(kind)) {
                a.add(c.app(o));
            }
        }
        return a;
    }

    private List<JsonObject> articlesOf(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : newestFirst(c.articles)) {
            if (str(o, "kind").equals(kind)) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<JsonObject> recommended(List<JsonObject> topics) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics) {
            if (Catalogue.flag(t, "recommend")) {
                list.add(t);
            }
        }
        return list;
    }

    private List<JsonObject> singable() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : c.videos) {
            if (Catalogue.flag(v, "sing")) {
                list.add(v);
            }
        }
        return list;
    }

    private List<JsonObject> both() {
        List<JsonObject> list = new ArrayList<>(c.videos);
        list.addAll(c.audios);
        return list;
    }

    private static List<String> titles(List<JsonObject> items, int max) {
        List<String> list = new ArrayList<>();
        for (JsonObject o : items.subList(0, Math.min(max, items.size()))) {
            list.add(str(o, "title"));
        }
        return list;
    }

    /**
     * A group of rows, as CategoryEntity ("show_type", "list"), AudioListResult ("type", "list",
     * "audios") and VideoListEntity ("show_type", "list") read it.
     */
    private static JsonObject group(String showType, String title, JsonArray list) {
        JsonObject g = new JsonObject();
        g.addProperty("id", showType + "_" + Math.abs(title.hashCode()));
        g.addProperty("show_type", showType);
        g.addProperty("type", showType);
        g.addProperty("title", title);
        g.add("list", list);
        g.add("audios", list);
        return g;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    // ----- 启动页, 更新, 二维码 -----

    private JsonObject splash() {
        JsonObject s = c.data.getAsJsonObject("splash");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"background_setting", "parental_lock", "policy_popup", "popup_content",
                "agreement_content", "policy_content"}) {
            out.addProperty(key, str(s, key));
        }
        // The start ad is a video: a tap opens it in the player. pic3 (big) is what Splash shows.
        JsonObject ad = s.getAsJsonObject("start_ad");
        JsonObject startAd = c.video(Catalogue.byId(c.videos, str(ad, "video")));
        startAd.addProperty("pic1", c.image(ad));
        startAd.addProperty("pic2", c.splashImage(ad));
        startAd.addProperty("pic3", c.splashImage(ad));
        startAd.addProperty("daily_show_number", str(ad, "daily_show_number"));
        out.add("start_ad", startAd);
        JsonObject popup = s.getAsJsonObject("popup_ad");
        JsonObject popupAd = c.video(Catalogue.byId(c.videos, str(popup, "video")));
        popupAd.addProperty("pic", c.image(popup));
        popupAd.addProperty("show_time", str(popup, "show_time"));
        popupAd.addProperty("daily_show_number", str(popup, "daily_show_number"));
        out.add("popup_ad", popupAd);
        JsonObject rec = s.getAsJsonObject("recommend");
        JsonObject recommend = new JsonObject();
        recommend.addProperty("subtitle", str(rec, "subtitle"));
        recommend.addProperty("daily_show_number", num(rec, "daily_show_number"));
        JsonArray apps = new JsonArray();
        for (JsonElement id : rec.getAsJsonArray("apps")) {
            apps.add(c.app(Catalogue.byId(c.apps, id.getAsString())));
        }
        recommend.add("app", apps);
        out.add("app_recommend_popup", recommend);
        return out;
    }

    private JsonObject update() {
        JsonObject u = c.data.getAsJsonObject("update").deepCopy();
        u.addProperty("url", c.url(Catalogue.apkPath(c.updateApkName())));
        return u;
    }

    private JsonObject qrCodes() {
        JsonObject q = c.data.getAsJsonObject("qrcode");
        JsonObject out = new JsonObject();
        out.add("recommend_qrcode", qrCode(q.getAsJsonObject("recommend"), "recommend"));
        JsonArray center = new JsonArray();
        int i = 0;
        for (JsonElement e : q.getAsJsonArray("center")) {
            center.add(qrCode(e.getAsJsonObject(), "center" + i++));
        }
        out.add("center_qrcode", center);
        return out;
    }

    /** The "QR code" is a plain image of the entry's colour; its url is the share page. */
    private JsonObject qrCode(JsonObject o, String id) {
        JsonObject out = new JsonObject();
        out.addProperty("title", str(o, "title"));
        out.addProperty("desp", str(o, "desp"));
        out.addProperty("pic", c.image(o));
        out.addProperty("qrcode", c.image(o));
        out.addProperty("url", c.pageUrl("share", id));
        return out;
    }

    // ----- 宝宝看 -----

    /**
     * The home feed: banner of recommended topics, category buttons (and one to all categories),
     * the weekly-hot entries, then a title row and the videos of each video topic. A birthday
     * (yyyy-MM-dd) under three years puts the song topics first, an older one the stories.
     */
    private JsonArray lookFeed(String birth) {
        JsonArray feed = new JsonArray();
        feed.add(group("ad1", "推荐", topicViews(recommended(c.topics("video", null)))));
        JsonArray buttons = new JsonArray();
        for (Map.Entry<String, String> cat : Catalogue.CATEGORY_LABELS.entrySet()) {
            List<JsonObject> topics = c.topics("video", cat.getKey());
            buttons.add(c.jump("cat_" + cat.getKey(), cat.getValue(), cat.getKey() + "_v_spec_list",
                    topics.isEmpty() ? "ffffff" : str(topics.get(0), "color")));
        }
        buttons.add(c.jump("cat_all", "更多", "video_spec_list", "bdbdbd"));
        feed.add(group("button", "分类", buttons));
        JsonArray hot = new JsonArray();
        hot.add(c.jump("hotsong", "本周热播儿歌", "hotsong_broadcast", "ffb300"));
        hot.add(c.jump("hotstory", "本周热播故事", "hotstory_broadcast", "5c6bc0"));
        feed.add(group("video_list", "本周热播", hot));
        List<JsonObject> topics = new ArrayList<>(c.topics("video", null));
        int age = babyAgeYears(birth);
        final String first = age < 0 ? null : age < 3 ? "song" : "story";
        if (first != null) {
            // stable sort: the chosen category moves to the front, the rest keep their order
            Collections.sort(topics, (a, b) -> Boolean.compare(!str(a, "cat").equals(first), !str(b, "cat").equals(first)));
        }
        for (JsonObject t : topics) {
            // The title row opens the topic's videos through look_hot_lists(id).
            JsonObject title = c.topicView(t);
            title.addProperty("type", "video_list");
            title.addProperty("url", "more");
            feed.add(group("list_title", str(t, "title"), one(title)));
            feed.add(group("list_list", str(t, "title"), videos(c.itemsOf(t))));
        }
        return feed;
    }

    /** Whole years since a yyyy-MM-dd birthday, or -1 when there is none. */
    private static int babyAgeYears(String birth) {
        if (birth == null || birth.trim().isEmpty()) {
            return -1;
        }
        try {
            Date born = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(birth.trim());
            return (int) ((System.currentTimeMillis() - born.getTime()) / (365.25 * 24 * 3600 * 1000));
        } catch (ParseException e) {
            return -1;
        }
    }

    private JsonArray newest(String spec) {
        if ("look".equals(spec)) {
            return videos(page(newestFirst(c.videos), 1, 6));
        }
        if ("listen".equals(spec)) {
            return newestAudios(6);
        }
        throw new ApiError(400, "spec must be look or listen");
    }

    /** Newest audios; their icon is the category label, which the newest rows print. */
    private JsonArray newestAudios(int max) {
        JsonArray a = audios(page(newestFirst(c.audios), 1, max));
        for (JsonElement e : a) {
            JsonObject topic = c.topic(str(Catalogue.byId(c.audios, str(e.getAsJsonObject(), "id")), "topic"));
            e.getAsJsonObject().addProperty("icon", Catalogue.CATEGORY_LABELS.get(str(topic, "cat")));
        }
        return a;
    }

    private JsonArray weekHot(String cat) {
        return videos(page(byNumberDesc(c.itemsOfCategory(c.videos, cat), "week"), 1, PAGE_SIZE));
    }

    /**
     * Categories: a title row (type list_title) and the video topics of each category, the song
     * and story ones followed by a tile that jumps to all the category's videos.
     */
    private JsonArray lookSort() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> cat : Catalogue.CATEGORY_LABELS.entrySet()) {
            List<JsonObject> topics = c.topics("video", cat.getKey());
            if (topics.isEmpty()) {
                continue;
            }
            String colour = str(topics.get(0), "color");
            out.add(group("list_title", cat.getValue(), one(titleRow("cat_" + cat.getKey(), cat.getValue(),
                    cat.getKey() + "_v_spec_list", colour))));
            JsonArray tiles = topicViews(topics);
            if (!"class".equals(cat.getKey())) {
                tiles.add(c.jump("all_" + cat.getKey(), "全部" + cat.getValue(), cat.getKey() + "_video_list", colour));
            }
            out.add(group("list_list", cat.getValue(), tiles));
        }
        return out;
    }

    /** A section's title row: a jump row of type list_title, its url the section's list. */
    private JsonObject titleRow(String id, String title, String target, String colour) {
        JsonObject o = c.jump(id, title, target, colour);
        o.addProperty("type", "list_title");
        return o;
    }

    /** The category of a spec PREFIX + CAT (e.g. look_song); any other spec is a 404. */
    private static String category(String spec, String prefix) {
        String cat = spec.startsWith(prefix) ? spec.substring(prefix.length()) : "";
        if (!Catalogue.CATEGORY_LABELS.containsKey(cat)) {
            throw new ApiError(404, "no list " + spec);
        }
        return cat;
    }

    /** The category of an mp3 list type (erge, gushi, gushideng); any other type is a 404. */
    private static String mp3Category(String type) {
        if (!Catalogue.MP3_TYPES.containsKey(type)) {
            throw new ApiError(404, "no mp3 list " + type);
        }
        return Catalogue.MP3_TYPES.get(type);
    }

    /**
     * spec is look_CAT: a page of that category's videos as one list_list group, or no group past
     * the end.
     */
    private JsonArray detailList(String spec, int pageNo, int size) {
        String cat = category(spec, "look_");
        JsonArray out = new JsonArray();
        List<JsonObject> pageItems = page(c.itemsOfCategory(c.videos, cat), pageNo, size);
        if (!pageItems.isEmpty()) {
            out.add(group("list_list", Catalogue.CATEGORY_LABELS.get(cat), videos(pageItems)));
        }
        return out;
    }

    // ----- 专题 -----

    /**
     * spec is a topic id, look_CAT (the video topics of a category) or listen_CAT (its audio
     * topics): one list_list group of those topics.
     */
    private JsonArray specList(String spec) {
        JsonObject single = c.topic(spec);
        if (single != null) {
            return one(group("list_list", str(single, "title"), topicViews(Collections.singletonList(single))));
        }
        boolean look = spec.startsWith("look_");
        String cat = category(spec, look ? "look_" : "listen_");
        return one(group("list_list", Catalogue.CATEGORY_LABELS.get(cat), topicViews(c.topics(look ? "video" : "audio", cat))));
    }

    /**
     * The videos or audios of topic typeid (type "video"/"audio" must match the topic), paged by
     * page + pagesize when page is sent.
     */
    private JsonArray specDetail(Params p) {
        JsonObject t = c.topic(p.required("typeid"));
        if (t == null) {
            throw new ApiError(404, "no topic " + p.get("typeid"));
        }
        String kind = str(t, "kind");
        if (!p.get("type").isEmpty() && !p.get("type").equals(kind)) {
            throw new ApiError(404, "topic " + str(t, "id") + " is not of type " + p.get("type"));
        }
        List<JsonObject> items = c.itemsOf(t);
        if (!p.get("page").isEmpty()) {
            items = page(items, p.integer("page", 1), pageSize(p, 20));
        }
        return "audio".equals(kind) ? audios(items) : videos(items);
    }

    private JsonArray specialContent(String colid, int pageNo) {
        JsonObject t = c.topic(colid);
        if (t == null) {
            throw new ApiError(404, "no topic " + colid);
        }
        List<JsonObject> items = page(c.itemsOf(t), pageNo, PAGE_SIZE);
        return "audio".equals(str(t, "kind")) ? audios(items) : videos(items);
    }

    /** type: "video", "audio", a category (song/story/class) or empty for all topics. */
    private JsonArray specialList(String type, int pageNo) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject t : c.topics) {
            if (type.isEmpty() || str(t, "kind").equals(type) || str(t, "cat").equals(type)) {
                topics.add(t);
            }
        }
        return topicViews(page(topics, pageNo, PAGE_SIZE));
    }

    // ----- 宝宝听 -----

    /**
     * The audio home: the newest three; the hot list of each audio topic (type audio_list, which
     * listen_hot_lists plays by the topic's id); then for each category a title row, its url the
     * category's topic list, and the category's topics (type a_spec, which open their songs) with
     * a tile that jumps to that list.
     */
    private JsonArray listenFeed() {
        JsonArray feed = new JsonArray();
        feed.add(group("newest_list", "最新上架", newestAudios(3)));
        JsonArray hot = topicViews(c.topics("audio", null));
        for (JsonElement e : hot) {
            e.getAsJsonObject().addProperty("type", "audio_list");
        }
        feed.add(group("audio_list", "热门榜单", hot));
        for (Map.Entry<String, String> cat : Catalogue.CATEGORY_LABELS.entrySet()) {
            List<JsonObject> topics = c.topics("audio", cat.getKey());
            if (topics.isEmpty()) {
                continue;
            }
            // The title row is told apart by its own type, the topic rows by their group's. It has
            // no url, so no "more" arrow: the app routes a list_title row nowhere; the last tile
            // opens the list.
            String colour = str(topics.get(0), "color");
            String target = cat.getKey() + "_a_spec_list";
            feed.add(group("list_title", cat.getValue(), one(titleRow("listen_" + cat.getKey(), cat.getValue(), "", colour))));
            JsonArray tiles = topicViews(topics);
            tiles.add(c.jump("all_" + cat.getKey(), "更多" + cat.getValue() + "专题", target, colour));
            feed.add(group("list_list", cat.getValue(), tiles));
        }
        return feed;
    }

    /**
     * Legacy mp3 home (Mp3Index): "colrecom", a grid of the audio topics (id = topic id, which
     * the player asks spec_detail for as typeid), and "recombtn", two buttons (history, topics).
     */
    private JsonObject mp3Index() {
        JsonArray grid = new JsonArray();
        for (JsonObject t : c.topics("audio", null)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("type", str(t, "id"));
            o.addProperty("title", str(t, "title"));
            o.addProperty("pic", c.image(t));
            grid.add(o);
        }
        JsonArray buttons = new JsonArray();
        buttons.add(mp3Button("history", "播放历史", "90caf9"));
        buttons.add(mp3Button("subject", "专题", "ffcc80"));
        JsonObject out = new JsonObject();
        out.add("colrecom", grid);
        out.add("recombtn", buttons);
        return out;
    }

    private JsonObject mp3Button(String type, String title, String colour) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("pic", c.url("img/" + colour + ".png"));
        return o;
    }

    /** Audio topics as Mp3Subject: id, title, pic, isrecom ("1" shows the new mark). */
    private JsonArray mp3Subjects() {
        JsonArray out = new JsonArray();
        for (JsonObject t : c.topics("audio", null)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("title", str(t, "title"));
            o.addProperty("pic", c.image(t));
            o.addProperty("isrecom", Catalogue.flag(t, "recommend") ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    // ----- 益智乐园, 猫小帅 -----

    /** The educational park: active activities as banner, jump buttons, then the games. */
    private JsonArray park() {
        JsonArray feed = new JsonArray();
        JsonArray banner = new JsonArray();
        for (JsonObject a : articlesOf("activity")) {
            if (Catalogue.flag(a, "active")) {
                banner.add(c.article(a));
            }
        }
        feed.add(group("ad1", "活动", banner));
        JsonArray buttons = new JsonArray();
        buttons.add(c.jump("news", "猫小帅说", "news_list", "29b6f6"));
        buttons.add(c.jump("activity", "活动", "activity_list", "ffa000"));
        buttons.add(c.jump("apps", "应用", "app_list", "ef5350"));
        buttons.add(c.jump("games", "游戏", "game_list", "66bb6a"));
        feed.add(group("button", "益智乐园", buttons));
        feed.add(group("game_title", "益智游戏", one(c.jump("game_title", "益智游戏", "game_list", "66bb6a"))));
        feed.add(group("game_list", "益智游戏", apps("game")));
        return feed;
    }

    private JsonArray parkList(String spec) {
        switch (spec) {
            case "activity_list":
                return articles(articlesOf("activity"));
            case "news_list":
                return articles(articlesOf("news"));
            case "app_list":
                return apps("app");
            case "game_list":
                return apps("game");
            default:
                return videos(c.itemsOf(videoTopic(spec)));
        }
    }

    private JsonObject broadcast() {
        JsonObject out = new JsonObject();
        out.addProperty("title", "猫小帅广播");
        out.add("list", articles(articlesOf("activity")));
        return out;
    }

    // ----- 搜索 -----

    /**
     * Search by word over everything: the matching videos ("video", "list"), audios ("audio"), and
     * the video and audio topics that hold a match or whose own title matches ("v_spec", "a_spec").
     */
    private JsonObject mixedSearch(String word) {
        List<JsonObject> videos = Catalogue.search(c.videos, word);
        List<JsonObject> audios = Catalogue.search(c.audios, word);
        JsonObject out = new JsonObject();
        out.addProperty("show_type", "search");
        out.add("v_spec", topicViews(matchingTopics("video", videos, word)));
        out.add("a_spec", topicViews(matchingTopics("audio", audios, word)));
        out.add("video", videos(videos));
        out.add("list", videos(videos));
        out.add("audio", audios(audios));
        return out;
    }

    private List<JsonObject> matchingTopics(String kind, List<JsonObject> hits, String word) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject t : c.topics(kind, null)) {
            boolean holdsHit = false;
            for (JsonObject h : hits) {
                holdsHit |= str(h, "topic").equals(str(t, "id"));
            }
            if (holdsHit || str(t, "title").contains(word.trim())) {
                topics.add(t);
            }
        }
        return topics;
    }

    private JsonArray circleWords(List<String> words) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < words.size(); i++) {
            out.add(c.circleWord(words.get(i), i));
        }
        return out;
    }

    /**
     * Hot words as AlbumItem: the word in "title" (and "id", which the app searches by), the tag
     * in "icon": the first three are "hot".
     */
    private JsonArray hotWords() {
        JsonArray out = new JsonArray();
        for (int i = 0; i < c.hotWords.size(); i++) {
            JsonObject o = c.circleWord(c.hotWords.get(i), i);
            o.addProperty("id", c.hotWords.get(i));
            o.addProperty("title", c.hotWords.get(i));
            o.addProperty("icon", i < 3 ? "hot" : "normal");
            out.add(o);
        }
        return out;
    }

    // ----- 反馈, 统计, 用户 -----

    private Object feedback(Params p) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", p.required("content"));
        for (String key : new String[]{"phoneid", "contact", "os", "version"}) {
            entry.put(key, p.get(key));
        }
        synchronized (this) {
            feedback.add(entry);
        }
        return "感谢您的反馈";
    }

    /** Counts one hit under its "type" parameter and answers that type's running count. */
    private Object appCount(Params p) {
        String type = p.get("type");
        int count;
        synchronized (this) {
            count = appCounts.containsKey(type) ? appCounts.get(type) + 1 : 1;
            appCounts.put(type, count);
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("count", count);
        return out;
    }

    /**
     * Signs in by login_mode + openid: the first time makes a user with a new uid and pauth, later
     * times give the same user back. No openid: code "login_failed".
     */
    private synchronized Object login(Params p) {
        String openId = p.get("openid").trim();
        if (openId.isEmpty()) {
            return userAnswer(null, "login_failed");
        }
        String account = p.get("login_mode") + ":" + openId;
        String pauth = pauthByAccount.get(account);
        if (pauth == null) {
            pauth = UUID.randomUUID().toString().replace("-", "");
            JsonObject user = new JsonObject();
            user.addProperty("uid", String.valueOf(nextUid.getAndIncrement()));
            user.addProperty("user_type", p.get("login_mode"));
            user.addProperty("user_id", openId);
            user.addProperty("uname", "宝宝");
            user.addProperty("uname_check", "1");
            user.addProperty("sex", 0);
            // The app keeps the avatar as an index into its own pictures; 1 is its default.
            user.addProperty("head_img", "1");
            user.addProperty("pauth", pauth);
            user.addProperty("birth", "");
            usersByPauth.put(pauth, user);
            pauthByAccount.put(account, pauth);
        }
        return userAnswer(usersByPauth.get(pauth), "login_success");
    }

    /** Sets the profile fields sent non-empty; sex must be a number. */
    private synchronized Object updateUser(Params p) {
        JsonObject user = usersByPauthOrNull(p.get("pauth"));
        if (user == null) {
            return userAnswer(null, "ok");
        }
        for (String key : new String[]{"uname", "birth", "head_img"}) {
            if (!p.get(key).trim().isEmpty()) {
                user.addProperty(key, p.get(key).trim());
            }
        }
        if (!p.get("sex").trim().isEmpty()) {
            user.addProperty("sex", p.integer("sex", 0));
        }
        return userAnswer(user, "ok");
    }

    private synchronized JsonObject usersByPauthOrNull(String pauth) {
        return usersByPauth.get(pauth);
    }

    /** UserResponse: {code, userinfo}; an unknown pauth gives code "pauth_invalid" and no user. */
    private static JsonObject userAnswer(JsonObject user, String code) {
        JsonObject out = new JsonObject();
        out.addProperty("code", user == null && !"login_failed".equals(code) ? "pauth_invalid" : code);
        if (user != null) {
            out.add("userinfo", user.deepCopy());
        }
        return out;
    }
}
