/*
 * Derives a local cache file path for a media URL. The file name is the MD5 of the URL without its
 * query, plus the URL's extension. The directory comes from AppConfig's storage paths. A path
 * where the file, or the download library's temp file for it, already exists is reused. Otherwise
 * the first path with more than 100 MB free is used, or the external storage root as a last
 * resort.
 */
package com.dratatro.common.util2;

import android.text.TextUtils;

import com.tormeren.dratatro.AppConfig;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheFileUtils {
    private static final char HEX_CHARS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getVideoPath(String url) {
        return resolvePath("Video", buildCacheFileName(url));
    }

    public static String getAudioPath(String url) {
        return resolvePath("Audio", buildCacheFileName(url));
    }

    public static String buildCacheFileName(String url) {
        if (url == null) {
            return null;
        }
        int index = url.lastIndexOf('?');
        if (index > 1) {
            url = url.substring(0, index);
        }
        String fileName;

        String extName = url.substring(url.lastIndexOf('.') + 1);
        fileName = md5(url) + "." + extName;

        return fileName;
    }

    /**
     * Produces 32 lowercase hex digits, two per digest byte, high nibble first; byte 0x3f gives
     * "3f". Bytes come from the platform default charset. If MD5 is unavailable, the decimal
     * hashCode of the string is used instead.
     */
    private static String md5(String s) {
        String fileName;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] md5Bytes = digest.digest();

            StringBuilder hexValue = new StringBuilder();
            for (byte md5Byte : md5Bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255 before the nibbles
                // are taken.
                int val = ((int) md5Byte) & 0xff;
                hexValue.append(HEX_CHARS[val >> 4 & 0xf]);
                hexValue.append(HEX_CHARS[val & 0xf]);
            }

            fileName = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            fileName = String.valueOf(s.hashCode());
        }

        return fileName;
    }

    private static String resolvePath(String dirTarget, String fileName) {
        String storageBase = "";
        String resultPath = "";
        for (int i = 0; i < AppConfig.getStoragePaths().size(); i++) {
            String cur = AppConfig.getStoragePaths().get(i);
            File file;
            // The first storage path uses the createSubDir layout under "/ExampleNR/", and every
            // other path uses the app external directory layout. The same split is applied to the
            // chosen base below.
            if (i == 0) {
                file = new File(AppConfig.createSubDir(cur, "/ExampleNR/", dirTarget), fileName);
            } else {
                file = new File(AppConfig.getAppExternalDir(cur, dirTarget), fileName);
            }

            // A FileDownloader temp file at this location also counts as cached, so a partially
            // downloaded file's path is returned too.
            if (file.exists() || new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(file.getAbsolutePath())).exists()) {
                // 已缓存, 返回原有路径
                resultPath = file.getAbsolutePath();
                break;
            } else if (TextUtils.isEmpty(storageBase)) {
                if (AppConfig.getAvailableMegabytes(cur) > 100) {
                    // 如果可用空间超过 100M, 记录目录, 选择新的路径
                    storageBase = cur;
                }
            }
        }
        if (!TextUtils.isEmpty(resultPath)) {
            return resultPath;
        }
        String effectiveBase;
        if (TextUtils.isEmpty(storageBase)) {
            // 完全不够 100M, 那就用默认路径好了
            effectiveBase = AppConfig.externalStorageRoot;
        } else {
            effectiveBase = storageBase;
        }
        // Comparing with the first storage path picks the same layout the loop used for it, so the
        // returned path matches where a later lookup will search.
        if (effectiveBase.equals(AppConfig.getStoragePaths().get(0))) {
            return new File(AppConfig.createSubDir(effectiveBase, "/ExampleNR/", dirTarget), fileName).getAbsolutePath();
        } else {
            return new File(AppConfig.getAppExternalDir(effectiveBase, dirTarget), fileName).getAbsolutePath();
        }
    }
}
