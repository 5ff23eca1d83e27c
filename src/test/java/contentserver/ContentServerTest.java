package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ListResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The content server stand-in over HTTP: paging, a find by id, a search and an unknown
 * endpoint, against the data in catalogue.json.
 */
public class ContentServerTest {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The HTTP status and body of a request to service.php?query. */
    private static Object[] call(String method, String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "service.php?" + query).openConnection();
        c.setRequestMethod(method);
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        return new Object[]{status, new String(body.toByteArray(), StandardCharsets.UTF_8)};
    }

    private static JsonObject json(Object[] answer) {
        return JsonParser.parseString((String) answer[1]).getAsJsonObject();
    }

    @Test
    public void pagedListReadsAsTheAppsResponse() throws IOException {
        // 5 videos in topic 101, 2 a page: page 3 holds only the fifth, page 4 nothing. Read as
        // SpecListService.fetchSpecDetail's result type.
        ListResponse<VideoInfo> page3 = new Gson().fromJson((String) call("GET",
                "ac=spec_detail&typeid=101&type=video&pagesize=2&page=3")[1],
                new TypeToken<ListResponse<VideoInfo>>() { }.getType());
        assertEquals(200, page3.code);
        assertEquals("success", page3.message);
        assertEquals(1, page3.result.size());
        assertEquals("1005", page3.result.get(0).videoId);
        assertTrue(page3.result.get(0).video.startsWith(server.baseUrl() + "media/"));

        JsonObject page4 = json(call("GET", "ac=spec_detail&typeid=101&type=video&pagesize=2&page=4"));
        assertEquals(0, page4.getAsJsonArray("result").size());
    }

    @Test
    public void findsTheVideosOfATopicById() throws IOException {
        JsonObject answer = json(call("POST", "ac=look_hot_lists&id=102"));
        assertEquals(4, answer.getAsJsonArray("result").size());
        for (JsonElement e : answer.getAsJsonArray("result")) {
            assertEquals("102", e.getAsJsonObject().get("c_id").getAsString());
        }
        Object[] missing = call("POST", "ac=look_hot_lists&id=999");
        assertEquals(404, missing[0]);
        assertEquals(404, json(missing).get("code").getAsInt());
    }

    @Test
    public void searchesAudioTitlesForAWord() throws IOException {
        JsonObject answer = json(call("GET", "act=mp3search&p=1&s=" + URLEncoder.encode("小", "UTF-8")));
        assertEquals(2, answer.getAsJsonArray("result").size());
        for (JsonElement e : answer.getAsJsonArray("result")) {
            assertTrue(e.getAsJsonObject().get("title").getAsString().contains("小"));
        }
    }

    @Test
    public void unknownEndpointIsA404Answer() throws IOException {
        Object[] answer = call("GET", "act=no_such_thing&p=1");
        assertEquals(404, answer[0]);
        JsonObject body = json(answer);
        assertEquals(404, body.get("code").getAsInt());
        assertEquals("unknown endpoint: act=no_such_thing", body.get("codetext").getAsString());
        assertTrue(body.get("result").isJsonNull());
    }
}
