package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The content of catalogue.json (topics, videos, audios, apps, articles, splash, update, QR
 * codes) with the look-ups the endpoints need, and the JSON views of each entry in the key names
 * the app's entities read. A view carries every key any of the app's readers of that kind of
 * entry uses (e.g. a video has both "url" and "video" for its media), since Gson skips the rest.
 */
final class Catalogue {

    /** Category labels, in the order the feeds show them. */
    static final Map<String, String> CATEGORY_LABELS = new LinkedHashMap<>();
    /** The codes an audio's audiotype gives its category in (1 儿歌, 2 故事, 3 古诗等). */
    static final Map<String, String> CATEGORY_CODES = new LinkedHashMap<>();
    /** The mp3 list types of the categories (act=mp3list&type=…). */
    static final Map<String, String> MP3_TYPES = new LinkedHashMap<>();

    static {
        CATEGORY_LABELS.put("song", "儿歌");
        CATEGORY_LABELS.put("story", "故事");
        CATEGORY_LABELS.put("class", "学堂");
        CATEGORY_CODES.put("song", "1");
        CATEGORY_CODES.put("story", "2");
        CATEGORY_CODES.put("class", "3");
        MP3_TYPES.put("erge", "song");
        MP3_TYPES.put("gushi", "story");
        MP3_TYPES.put("gushideng", "class");
    }

    final JsonObject data;
    final List<JsonObject> topics;
    final List<JsonObject> videos;
    final List<JsonObject> audios;
    final List<JsonObject> apps;
    final List<JsonObject> articles;
    final List<String> hotWords = new ArrayList<>();
    /** Media bytes by path under the base URL ("media/audio/2001.wav"), made at start. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private final String base;

    Catalogue(JsonObject data, String base) {
        this.data = data;
        this.base = base;
        topics = objects("topics");
        videos = objects("videos");
        audios = objects("audios");
        apps = objects("apps");
        articles = objects("articles");
        for (JsonElement e : data.getAsJsonArray("hot_words")) {
            hotWords.add(e.getAsString());
        }
        makeFiles();
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /**
     * One image per colour named anywhere in the catalogue, one tone per audio and video (the
     * pitch climbs with the entry's place), and the placeholder APKs.
     */
    private void makeFiles() {
        collectColours(data);
        for (int i = 0; i < audios.size(); i++) {
            files.put(mediaPath(audios.get(i)), MediaFiles.wav(262 * Math.pow(2, i / 12.0), 1.5));
        }
        for (int i = 0; i < videos.size(); i++) {
            files.put(mediaPath(videos.get(i)), MediaFiles.wav(392 * Math.pow(2, i / 12.0), 2.0));
        }
        for (JsonObject app : apps) {
            files.put(apkPath(str(app, "package")), MediaFiles.apk(str(app, "package")));
        }
        files.put(apkPath(updateApkName()), MediaFiles.apk(updateApkName()));
    }

    private void collectColours(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if ("color".equals(entry.getKey())) {
                    String rgb = entry.getValue().getAsString();
                    files.put("img/" + rgb + ".png", MediaFiles.png(rgb, 96, 96));
                    files.put("img/splash_" + rgb + ".png", MediaFiles.png(rgb, 360, 640));
                } else {
                    collectColours(entry.getValue());
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectColours(item);
            }
        }
    }

    // ----- look-ups -----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject topic(String id) {
        return byId(topics, id);
    }

    /** Topics of one kind ("video"/"audio"); cat null means every category. */
    List<JsonObject> topics(String kind, String cat) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics) {
            if (str(t, "kind").equals(kind) && (cat == null || str(t, "cat").equals(cat))) {
                list.add(t);
            }
        }
        return list;
    }

    /** The videos or audios of a topic, in catalogue order. */
    List<JsonObject> itemsOf(JsonObject topic) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : "audio".equals(str(topic, "kind")) ? audios : videos) {
            if (str(o, "topic").equals(str(topic, "id"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Videos or audios whose topic is of category cat. */
    List<JsonObject> itemsOfCategory(List<JsonObject> items, String cat) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject t = topic(str(o, "topic"));
            if (t != null && str(t, "cat").equals(cat)) {
                list.add(o);
            }
        }
        return list;
    }

    /** A copy sorted by a number key, largest first ("view", "week"). */
    static List<JsonObject> byNumberDesc(List<JsonObject> items, final String key) {
        List<JsonObject> list = new ArrayList<>(items);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(num(b, key), num(a, key));
            }
        });
        return list;
    }

    /** A copy with the newest "date" first. */
    static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>(items);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "date").compareTo(str(a, "date"));
            }
        });
        return list;
    }

    /**
     * Entries whose title holds the word, or whose pinyin (spaces dropped) or pinyin initials
     * start with it, ignoring case.
     */
    static List<JsonObject> search(List<JsonObject> items, String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        if (w.isEmpty()) {
            return list;
        }
        for (JsonObject o : items) {
            String pinyin = str(o, "pinyin");
            if (str(o, "title").toLowerCase(Locale.ROOT).contains(w)
                    || pinyin.replace(" ", "").startsWith(w)
                    || initials(pinyin).startsWith(w)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Page number 1 is the first; a page past the end is empty. */
    static <T> List<T> page(List<T> items, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static String initials(String pinyin) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : pinyin.trim().split("\\s+")) {
            if (!syllable.isEmpty()) {
                sb.append(syllable.charAt(0));
            }
        }
        return sb.toString();
    }

    // ----- URLs -----

    String url(String path) {
        return base + path;
    }

    String image(JsonObject o) {
        return base + "img/" + str(o, "color") + ".png";
    }

    String splashImage(JsonObject o) {
        return base + "img/splash_" + str(o, "color") + ".png";
    }

    String mediaPath(JsonObject item) {
        return "media/" + (audios.contains(item) ? "audio/" : "video/") + str(item, "id") + ".wav";
    }

    static String apkPath(String name) {
        return "download/" + name + ".apk";
    }

    String updateApkName() {
        return "nursery-rhyme-" + str(data.getAsJsonObject("update"), "version");
    }

    String pageUrl(String kind, String id) {
        return base + "page/" + kind + "/" + id;
    }

    // ----- views -----

    private void share(JsonObject view, String title, String pic, String url, String desp) {
        view.addProperty("share_title", title);
        view.addProperty("share_pic", pic);
        view.addProperty("share_url", url);
        view.addProperty("share_desp", desp);
    }

    /** A video as VideoInfo / BannerEntity / footer VideoEntity read it; type "video". */
    JsonObject video(JsonObject v) {
        JsonObject topic = topic(str(v, "topic"));
        String id = str(v, "id");
        String pic = image(v);
        String media = base + mediaPath(v);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("videoid", id);
        o.addProperty("title", str(v, "title"));
        o.addProperty("name", str(v, "title"));
        o.addProperty("type", "video");
        o.addProperty("pic", pic);
        o.addProperty("cover", pic);
        o.addProperty("cover_pic", pic);
        o.addProperty("icon", pic);
        o.addProperty("url", media);
        o.addProperty("video", media);
        o.addProperty("videotype", CATEGORY_CODES.get(str(topic, "cat")));
        o.addProperty("c_id", str(topic, "id"));
        o.addProperty("isrecomm", flag(topic, "recommend") ? "1" : "0");
        o.addProperty("view", String.valueOf(num(v, "view")));
        o.addProperty("count", num(v, "view"));
        o.addProperty("origin_type", "video");
        o.addProperty("date", str(v, "date"));
        if (flag(v, "sing")) {
            o.addProperty("originalsong", media);
        }
        share(o, str(v, "title"), pic, pageUrl("video", id), str(topic, "title"));
        return o;
    }

    /** An audio as Audio / AudioEntity / AudioItem read it; type "audio". */
    JsonObject audio(JsonObject a) {
        JsonObject topic = topic(str(a, "topic"));
        String id = str(a, "id");
        String pic = image(a);
        String path = mediaPath(a);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("audioid", id);
        o.addProperty("title", str(a, "title"));
        o.addProperty("name", str(a, "title"));
        o.addProperty("type", "audio");
        o.addProperty("pic", pic);
        o.addProperty("cover", pic);
        o.addProperty("icon", pic);
        o.addProperty("audio", base + path);
        o.addProperty("url", base + path);
        o.addProperty("md5", MediaFiles.md5(files.get(path)));
        o.addProperty("audiotype", CATEGORY_CODES.get(str(topic, "cat")));
        o.addProperty("typename", str(topic, "title"));
        o.addProperty("album_id", str(topic, "id"));
        o.addProperty("album_title", str(topic, "title"));
        o.addProperty("isrecomm", flag(topic, "recommend") ? "1" : "0");
        o.addProperty("view", String.valueOf(num(a, "view")));
        o.addProperty("count", num(a, "view"));
        o.addProperty("lyric", str(a, "lyric"));
        o.addProperty("pinyin", str(a, "pinyin"));
        o.addProperty("letters", initials(str(a, "pinyin")));
        o.addProperty("origin_type", "audio");
        o.addProperty("date", str(a, "date"));
        share(o, str(a, "title"), pic, pageUrl("audio", id), str(a, "lyric"));
        return o;
    }

    /**
     * A topic (专题) as RecommendItem / SpecialEntity / AudioEntity read it; type v_spec/a_spec. An
     * audio topic's audioid is its own id, which an album favourite keeps.
     */
    JsonObject topicView(JsonObject t) {
        String id = str(t, "id");
        String pic = image(t);
        boolean audio = "audio".equals(str(t, "kind"));
        List<JsonObject> items = itemsOf(t);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("typeid", id);
        o.addProperty("title", str(t, "title"));
        o.addProperty("name", str(t, "title"));
        o.addProperty("type", audio ? "a_spec" : "v_spec");
        o.addProperty("pic", pic);
        o.addProperty("cover", pic);
        o.addProperty("cover_pic", pic);
        o.addProperty("icon", pic);
        o.addProperty("spec_icon", pic);
        o.addProperty("url", "");
        o.addProperty("count", items.size());
        o.addProperty("isrecomm", flag(t, "recommend") ? "1" : "0");
        o.addProperty("intro", str(t, "intro"));
        o.addProperty("desp", str(t, "intro"));
        o.addProperty("description", str(t, "intro"));
        o.addProperty("origin_type", audio ? "audio" : "video");
        if (audio) {
            o.addProperty("audioid", id);
        } else if (!items.isEmpty()) {
            o.addProperty("videoid", str(items.get(0), "id"));
        }
        share(o, str(t, "title"), pic, pageUrl("topic", id), str(t, "intro"));
        return o;
    }

    /**
     * An app or game as ShortVideoEntity / RecommendAppEntity read it: an app's icon, icon2 and
     * icon3 are its tag words and mark its "hot"/"new" mark; a game's icon is its mark.
     */
    JsonObject app(JsonObject a) {
        String pic = image(a);
        boolean game = "game".equals(str(a, "kind"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(a, "id"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("name", str(a, "title"));
        // The app's game rows (GameListDelegate) are told apart by the type "game_list".
        o.addProperty("type", game ? "game_list" : str(a, "kind"));
        o.addProperty("pic", pic);
        JsonArray tags = a.has("tags") ? a.getAsJsonArray("tags") : new JsonArray();
        o.addProperty("icon", game ? str(a, "mark") : tag(tags, 0));
        o.addProperty("icon2", tag(tags, 1));
        o.addProperty("icon3", tag(tags, 2));
        o.addProperty("package", str(a, "package"));
        o.addProperty("url", base + apkPath(str(a, "package")));
        o.addProperty("desp", str(a, "desp"));
        o.addProperty("intro", str(a, "desp"));
        o.addProperty("mark", str(a, "mark"));
        o.addProperty("arctype", game ? 2 : 1);
        o.addProperty("download_num", num(a, "downloads"));
        return o;
    }

    private static String tag(JsonArray tags, int i) {
        return i < tags.size() ? tags.get(i).getAsString() : "";
    }

    /**
     * A news item or activity as ActivityItem / ArticleEntity / ShortVideoEntity read it; type
     * "jump" with the page URL as the jump target, as JumpHelper opens unknown targets as pages.
     */
    JsonObject article(JsonObject a) {
        String pic = image(a);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(a, "id"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("name", str(a, "title"));
        o.addProperty("type", "jump");
        o.addProperty("pic", pic);
        o.addProperty("icon", pic);
        o.addProperty("url", pageUrl("article", str(a, "id")));
        o.addProperty("intro", str(a, "intro"));
        o.addProperty("content", str(a, "intro"));
        o.addProperty("desp", str(a, "intro"));
        o.addProperty("date", str(a, "date"));
        o.addProperty("isactive", flag(a, "active") ? 1 : 0);
        o.addProperty("arctype", "activity".equals(str(a, "kind")) ? 3 : 4);
        return o;
    }

    /** A row that jumps (JumpHelper: type "jump", url = jump type, name = title). */
    JsonObject jump(String id, String title, String target, String colour) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("name", title);
        o.addProperty("type", "jump");
        o.addProperty("url", target);
        o.addProperty("pic", base + "img/" + colour + ".png");
        o.addProperty("icon", base + "img/" + colour + ".png");
        return o;
    }

    /** A word for the circle clouds (CircleTextEntity). */
    JsonObject circleWord(String word, int rank) {
        String[] colours = {"ff7043", "42a5f5", "66bb6a", "ab47bc", "ffa726", "26c6da"};
        JsonObject o = new JsonObject();
        o.addProperty("word", word);
        o.addProperty("fontsize", String.valueOf(rank < 2 ? 18 : 14));
        o.addProperty("color", "#" + colours[rank % colours.length]);
        o.addProperty("circle_pic", "");
        return o;
    }

    /**
     * A word dictionary change set ({update, add, remove}) of the titles of the given entries;
     * nothing to add when the client already has this catalogue version.
     */
    JsonObject wordDict(List<JsonObject> items, String clientVersion) {
        String version = str(data, "version");
        JsonArray add = new JsonArray();
        if (!version.equals(clientVersion)) {
            for (JsonObject o : items) {
                JsonObject w = new JsonObject();
                w.addProperty("id", Long.parseLong(str(o, "id")));
                w.addProperty("word", str(o, "title"));
                w.addProperty("title", str(o, "title"));
                w.addProperty("pinyin", str(o, "pinyin"));
                w.addProperty("letters", initials(str(o, "pinyin")));
                w.addProperty("type", audios.contains(o) ? "audio" : "video");
                add.add(w);
            }
        }
        JsonObject dict = new JsonObject();
        dict.addProperty("update", version);
        dict.add("add", add);
        dict.add("remove", new JsonArray());
        return dict;
    }
}
