/*
 * Static helpers with no shared state. Each method works alone, taking a Context where it needs
 * system services and otherwise using AppContext.getAppContext. getSessionId and encodeSessionId
 * are meant to be chained: the raw device id goes in and URL-safe text comes out.
 */
package com.tormeren.dratatro.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.dratatro.common.AppContext;
import com.dratatro.common.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the activity web pages (NormalWebActivity): device and session ids for the page
 * parameters, the request token, the clipboard, the installed-app check and the file path of a
 * picked content Uri.
 * <p>
 * The callers do not show what some values must be; these do the plainest thing the name says:
 * the session id is the device id (the pages ask for READ_PHONE_STATE before reading it), the
 * encoded session id is its URL-safe Base64 form, and the signature is the lower-case MD5 hex of
 * the salted text.
 */
public final class FileUtils {
    /**
     * Only static helpers, so no instances.
     */
    private FileUtils() {
    }

    /**
     * 设备标识 (reads the IMEI, so READ_PHONE_STATE must be granted).
     */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getSessionId(Context context) {
        return getDeviceId(context);
    }

    public static String encodeSessionId(String sessionId) {
        try {
            // URL-safe letters with no padding or line breaks keep the text usable as-is in a URL;
            // 2 input bytes give 3 characters rather than 4 ending in '='.
            return Base64.encodeToString(sessionId.getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform, so this only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of the text as 32 lower-case hex digits.
     */
    public static String signature(String text) {
        try {
            // MD5 is a digest every Java platform must provide, so the catch below only satisfies
            // the checked exceptions.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so (byte) 0xF0, which is -16, prints
                // as f0, and every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever was on the clipboard; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 ask for no extra details; only whether the lookup throws matters.
            AppContext.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The _data column (file path) of the first row the content Uri gives, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // A null cursor or an empty result falls through to the return null below.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no _data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // Runs on every exit, including the return above and any exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
