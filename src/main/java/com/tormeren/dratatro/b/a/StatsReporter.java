/*
 * Sends statistics events to the server as query parameters of one GET request to service.php with
 * ac=appcount. Every helper builds a LinkedHashMap of keys and hands it to sendStatistics.
 * sendStatistics makes a client through ApiClient.create, subscribes on the io scheduler and
 * returns at once, so callers never wait and never learn the outcome. The report overloads replace
 * a null type, title or id with "", while logRecommend and the single-id reports put values in as
 * given. No state is shared between calls, and they may be made in any order.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.net.interceptor.ApiAuth;
import com.tormeren.dratatro.net.interceptor.ApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Click and show statistics; each call sends one fire-and-forget request.
 */
public interface StatsReporter {

    /**
     * The map's entries are sent as query parameters next to the fixed ac=appcount. The
     * Completable carries only success or failure, so no response body reaches the caller.
     */
    @ApiAuth
    @GET("service.php?ac=appcount")
    Completable reportAppCount(@QueryMap Map<String, String> map);

    // fire-and-forget; errors are only printed
    public static void sendStatistics(Map<String, String> map) {
        // Runs on an RxJava scheduler and is never disposed, so a request can outlive the screen
        // that made it.
        ApiClient.create(StatsReporter.class).reportAppCount(map).subscribeOn(Schedulers.io()).subscribe(new CompletableObserver() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    /**
     * type, title and id become "" when null. position and operation are passed through as given.
     */
    public static void report(String type, String title, String id, String position, String operation) {
        // LinkedHashMap keeps put order, so the parameters go out as type, title, id, position,
        // operation.
        Map<String, String> arrayMap = new LinkedHashMap<>();

        // Example: report(null, "A", "7", "2", "open") sends type="", title="A", id="7",
        // position="2", operation="open".
        if (type == null) {
            type = "";
        }
        arrayMap.put("type", type);

        if (title == null) {
            title = "";
        }
        arrayMap.put("title", title);

        if (id == null) {
            id = "";
        }
        arrayMap.put("id", id);
        arrayMap.put("position", position);
        arrayMap.put("operation", operation);

        sendStatistics(arrayMap);
    }

    /**
     * Same as the five-argument report but without an operation key.
     */
    public static void report(String type, String title, String id, String position) {
        Map<String, String> arrayMap = new LinkedHashMap<>();

        if (type == null) {
            type = "";
        }
        arrayMap.put("type", type);

        if (title == null) {
            title = "";
        }
        arrayMap.put("title", title);

        if (id == null) {
            id = "";
        }
        arrayMap.put("id", id);
        arrayMap.put("position", position);

        sendStatistics(arrayMap);
    }

    /**
     * Sends only type, title and id, each null turned into "" as in the longer overloads.
     */
    public static void report(String type, String title, String id) {
        Map<String, String> arrayMap = new LinkedHashMap<>();

        if (type == null) {
            type = "";
        }
        arrayMap.put("type", type);

        if (title == null) {
            title = "";
        }
        arrayMap.put("title", title);

        if (id == null) {
            id = "";
        }
        arrayMap.put("id", id);

        sendStatistics(arrayMap);
    }

    /**
     * Unlike the click logs, this does not replace null values with "".
     */
    public static void logRecommend(String type, String title, String recomtype) {
        // Keys are type, title and recomtype, in that order; there is no id or position key.
        Map<String, String> arrayMap = new LinkedHashMap<>();
        arrayMap.put("type", type);
        arrayMap.put("title", title);
        arrayMap.put("recomtype", recomtype);

        sendStatistics(arrayMap);
    }

    /**
     * Fixes type to "mp3homecol"; title and recomtype, nulls included, go to logRecommend
     * unchanged.
     */
    public static void reportPlay(String title, String recomtype) {
        logRecommend("mp3homecol", title, recomtype);
    }

    /**
     * Same as reportPlay(title, recomtype) but with type "mp3homebtn".
     */
    public static void reportClick(String title, String recomtype) {
        logRecommend("mp3homebtn", title, recomtype);
    }

    /**
     * Logs that a subject was shown; the id is passed through unchanged.
     */
    public static void report(String id) {
        Map<String, String> arrayMap = new LinkedHashMap<>();
        arrayMap.put("type", "showsubject");
        arrayMap.put("id", id);

        sendStatistics(arrayMap);
    }

    /**
     * Sends the same two keys as report(String id), but with type "mp3showsubject" instead of
     * "showsubject".
     */
    public static void reportClick(String id) {
        Map<String, String> arrayMap = new LinkedHashMap<>();
        arrayMap.put("type", "mp3showsubject");
        arrayMap.put("id", id);

        sendStatistics(arrayMap);
    }

    /**
     * The play, audio-play, click and extra reports send the same keys as the report of the same
     * arity.
     */
    public static void reportPlay(String type, String title, String id) {
        report(type, title, id);
    }

    public static void reportAudioPlay(String type, String title, String id) {
        report(type, title, id);
    }

    public static void reportClick(String type, String title, String id, String position) {
        report(type, title, id, position);
    }

    /**
     * Delegates to the five-argument report, so position and operation may be null while type,
     * title and id are defaulted to "".
     */
    public static void reportWithExtra(String type, String title, String id, String position, String operation) {
        report(type, title, id, position, operation);
    }
}
