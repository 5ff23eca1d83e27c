/*
 * Checks a string as a URL by its prefix alone.
 */
package com.tormeren.dratatro.helper;

/**
 * url工具
 */
public final class UrlValidator {

    /**
     * 检查url是否符合Http协议
     */
    public static boolean isValidUrl(String url) {
        // Null gives false; "https" passes too, and case is ignored.
        return url != null && url.toLowerCase().startsWith("http");

    }
}
