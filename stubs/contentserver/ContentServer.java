/*
 * Runs a loopback HTTP server with one root context that routes each request by path. A path that
 * is a key of the catalogue's file map is sent as raw bytes, with a content type guessed from its
 * extension. A page/ path becomes a small HTML page built from a catalogue entry. Any other path
 * is read as form parameters (query first, then a URL-encoded body, with the first value of each
 * name kept) and passed to Endpoints; its result or ApiError is wrapped in the
 * code/codetext/result JSON envelope. The catalogue is parsed once in the constructor, and
 * listening begins only in start. A RuntimeException becomes a 500 envelope, and each exchange is
 * closed in finally.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content API server, which can't be had: an HTTP server on 127.0.0.1 that
 * answers every service.php?ac=…/act=… request of the b/a services from catalogue.json, in the
 * envelope ApiResponse reads ({"code":200,"codetext":"success","result":…}; errors carry code
 * 400/404, the same HTTP status and the reason in codetext), and serves the images (img/),
 * tones (media/), placeholder APKs (download/) and small HTML pages (page/) its answers link to.
 * The path before service.php is not looked at. The app is pointed at it by the system property
 * content.server (set by the caller, not here).
 */
public final class ContentServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String CATALOGUE = "stubs/contentserver/catalogue.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Catalogue catalogue;
    private final Endpoints endpoints;

    private ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (Reader reader = new InputStreamReader(openCatalogue(), StandardCharsets.UTF_8)) {
            catalogue = new Catalogue(JsonParser.parseReader(reader).getAsJsonObject(), baseUrl);
        }
        endpoints = new Endpoints(catalogue);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 at port (0 = any free port), with the catalogue from the
     * system property content.catalogue, else stubs/contentserver/catalogue.json found
     * from the working directory or from where this class was loaded, upwards.
     */
    public static ContentServer start(int port) throws IOException {
        ContentServer s = new ContentServer(port);
        s.server.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/"; the client appends "service.php?…". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Hits of ac=appcount so far, by their "type" parameter. */
    public Map<String, Integer> appCounts() {
        return endpoints.appCounts();
    }

    /** Feedback received so far (content, phoneid, contact, os, version). */
    public List<Map<String, String>> feedback() {
        return endpoints.feedback();
    }

    /** Runs the server until the process is ended; args[0] is the port (default 0). */
    public static void main(String[] args) throws Exception {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("content server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private static InputStream openCatalogue() throws IOException {
        String configured = System.getProperty("content.catalogue");
        if (configured != null && !configured.isEmpty()) {
            return new java.io.FileInputStream(configured);
        }
        InputStream resource = ContentServer.class.getResourceAsStream("catalogue.json");
        if (resource != null) {
            return resource;
        }
        File found = findUpwards(new File(System.getProperty("user.dir")));
        if (found == null) {
            try {
                File codeSource = new File(ContentServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                found = findUpwards(codeSource);
            } catch (URISyntaxException | SecurityException | NullPointerException e) {
                found = null;
            }
        }
        if (found == null) {
            throw new FileNotFoundException(CATALOGUE + " (set -Dcontent.catalogue=PATH)");
        }
        return new java.io.FileInputStream(found);
    }

    private static File findUpwards(File dir) {
        for (File d = dir.getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, CATALOGUE);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    // ----- HTTP -----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] file = catalogue.files.get(path);
            if (file != null) {
                send(exchange, 200, contentType(path), file);
            } else if (path.startsWith("page/")) {
                page(exchange, path.substring("page/".length()));
            } else {
                api(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        int status;
        try {
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            Endpoints.Params p = new Endpoints.Params(params);
            body = envelope(200, "success", GSON.toJsonTree(endpoints.answer(p)));
            status = 200;
        } catch (Endpoints.ApiError e) {
            body = envelope(e.code, e.getMessage(), null);
            status = e.code;
        }
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    private static byte[] envelope(int code, String text, com.google.gson.JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("codetext", text);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** page/KIND/ID: a small page for an article, video, audio, topic or share link. */
    private void page(HttpExchange exchange, String rest) throws IOException {
        String[] parts = rest.split("/", 2);
        String id = parts.length > 1 ? parts[1] : "";
        JsonObject o = null;
        if ("article".equals(parts[0])) {
            o = Catalogue.byId(catalogue.articles, id);
        } else if ("video".equals(parts[0])) {
            o = Catalogue.byId(catalogue.videos, id);
        } else if ("audio".equals(parts[0])) {
            o = Catalogue.byId(catalogue.audios, id);
        } else if ("topic".equals(parts[0])) {
            o = catalogue.topic(id);
        } else if ("share".equals(parts[0])) {
            o = new JsonObject();
            o.addProperty("title", "儿歌多多");
            o.addProperty("intro", "和宝宝一起听儿歌、看故事。");
            o.addProperty("color", "ffcc80");
        }
        if (o == null) {
            send(exchange, 404, "text/html; charset=utf-8", html("404", "没有这个页面", null));
            return;
        }
        String text = Catalogue.str(o, "intro").isEmpty() ? Catalogue.str(o, "lyric") : Catalogue.str(o, "intro");
        send(exchange, 200, "text/html; charset=utf-8", html(Catalogue.str(o, "title"), text, catalogue.image(o)));
    }

    private static byte[] html(String title, String text, String image) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + "<h1>" + escape(title) + "</h1>"
                + (image == null ? "" : "<img src=\"" + escape(image) + "\" width=\"96\" height=\"96\">")
                + "<p>" + escape(text) + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/vnd.android.package-archive";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * name=value pairs (UTF-8, "+" = space); the first value of a name wins. A bad %-escape is a
     * 400 answer.
     */
    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name;
            String value;
            try {
                name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            } catch (IllegalArgumentException e) {
                throw new Endpoints.ApiError(400, "bad escape in " + pair);
            }
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
