package com.b.a;

/**
 * Stand-in for an unidentified APK channel reader (its obfuscated name b_2 is kept): a(apkPath)
 * gives the channel name written into the APK, or null. Its caller shows only that it takes the
 * APK's path, not where in the file the channel is kept, so no format is guessed here: nothing is
 * found and the answer is null. (The APK here has no channel.)
 */
public final class b_2 {

    private b_2() {
    }

    public static String a(String apkPath) {
        return null;
    }
}
