package com.tormeren.dratatro.util;

/**
 * url工具
 */
public final class UrlUtils {

    /**
     * 检查url是否符合Http协议
     */
    public static boolean isHttpUrl(String url) {
        // This is only a prefix test, so "https" also passes, as does any string that starts with
        // "http".
        return url != null && url.toLowerCase().startsWith("http");

    }
}
