/*
 * Calls FileUtils' static helpers directly under Robolectric. The MD5 signature and the URL-safe
 * session-id encoding are checked as pure functions. Clipboard copying and the installed-package
 * check run against the Robolectric application, and the path lookup is tried on a content Uri
 * that no provider serves.
 */
package com.tormeren.dratatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The helpers of the activity web pages: the page token, the encoded session id, the clipboard,
 * the installed-app check and the path lookup of a picked Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void tokenIsLowerCaseMd5AndSessionIdEncodesToUrlSafeBase64() {
        // The MD5 digest of "abc", written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils.signature("abc"));
        // The input is 7 bytes, which leaves one byte over after groups of three; standard Base64
        // would pad that with "==". The absence of "=" therefore shows that padding is dropped,
        // and decoding with URL_SAFE still restores the input.
        String encoded = FileUtils.encodeSessionId("a?b/c+d");
        assertFalse(encoded.contains("/") || encoded.contains("+") || encoded.contains("="));
        assertEquals("a?b/c+d", new String(Base64.decode(encoded, Base64.URL_SAFE)));
    }

    @Test
    public void copiesTextAndChecksInstalledApps() {
        Application app = RuntimeEnvironment.getApplication();
        FileUtils.copyToClipboard(app, "code-123");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The test application's own package counts as installed, while a package name absent
        // under Robolectric does not.
        assertTrue(FileUtils.isAppInstalled(app.getPackageName()));
        assertFalse(FileUtils.isAppInstalled("com.yizhe_temai"));
    }

    @Test
    public void unknownContentUriHasNoPath() {
        // No provider answers this authority, so the lookup returns null instead of throwing.
        assertNull(FileUtils.getDataColumn(RuntimeEnvironment.getApplication(),
                Uri.parse("content://no.such.provider/files/1"), null, null));
    }
}
