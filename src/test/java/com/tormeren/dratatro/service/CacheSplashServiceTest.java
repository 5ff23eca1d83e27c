/*
 * Runs CacheSplashService against a local HttpServer and checks two things: the service ran in the
 * foreground with a notification channel that exists, and it left the splash cache directory
 * empty. The server returns start data naming a splash picture, then answers 404 for that picture.
 * startServer binds a free port and points ApiClient at it through a system property before the
 * test runs. stopServer clears the property and stops the server, so later tests see no stale
 * address.
 */
package com.tormeren.dratatro.service;

import static com.tormeren.dratatro.MainLooperWaits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's background job that caches the splash picture, against a server whose start data
 * names a picture that it then refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheSplashServiceTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the next line reads back into the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            // Only paths ending in service.php get the start data. The picture URL it names, base
            // plus img/gone.png, falls into the 404 branch.
            boolean start = exchange.getRequestURI().getPath().endsWith("service.php");
            byte[] body = (start ? "{\"code\":200,\"result\":{\"start_ad\":{\"pic3\":\"" + base + "img/gone.png\"}}}"
                    : "no such picture").getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count written below, so each response ends
            // cleanly.
            exchange.sendResponseHeaders(start ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(ApiClient.CONTENT_SERVER, base);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.CONTENT_SERVER);
        server.stop(0);
    }

    @Test
    public void runsInTheForegroundAndKeepsNoRefusedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // create and startCommand drive the service through the lifecycle the system would give it
        // for the cache-splash action.
        CacheSplashService service = Robolectric.buildService(CacheSplashService.class,
                new Intent("com.tormeren.dratatro.service.CACHE_SPLASH")).create().startCommand(0, 1).get();
        // The job ends by stopping itself, so waiting for that means the picture download attempt
        // has finished before the checks run.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Android 8 and later refuse a foreground notice whose channel does not exist.
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notice.getChannelId()));
        // The splash directory must exist but hold no file, so the refused picture's 404 body was
        // not kept as a splash image.
        assertEquals(0, new File(app.getCacheDir(), "splash").list().length);
    }
}
