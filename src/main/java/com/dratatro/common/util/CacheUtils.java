/*
 * Maps a media URL to a local cache file path for video or audio. buildCacheFileName strips the
 * query string, hashes the rest with MD5 and keeps its extension. findCachePath then scans the
 * configured storage roots for that name, returning an existing or partly downloaded file before
 * falling back to a fresh path on a root with room.
 */
package com.dratatro.common.util;

import android.text.TextUtils;

import com.tormeren.dratatro.AppConfig;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheUtils {
	/**
	 * Lowercase hex alphabet indexed by a 4-bit value, so each digest byte becomes two characters.
	 */
	private static final char[] HEX_DIGITS = new char[]{
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	public static String getVideoCachePath(String url) {
		String cacheFileName = buildCacheFileName(url);
		return findCachePath("Video", cacheFileName);
	}

	public static String getAudioCachePath(String url) {
		String cacheFileName = buildCacheFileName(url);
		return findCachePath("Audio", cacheFileName);
	}

	public static String buildCacheFileName(String url) {
		if (url == null) {
			return null;
		} else {
			String path = url;
			int cut = url.lastIndexOf('?');
			if (cut > 1) {
				path = url.substring(0, cut);
			}

			// Takes everything after the last dot; with no dot, lastIndexOf gives -1 and the whole
			// path becomes the extension.
			String extension = path.substring(path.lastIndexOf('.') + 1);
			return CacheUtils.md5(path) + "." + extension;
		}
	}

	private static String md5(String source) {
		String key;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(source.getBytes());
			byte[] result = md5.digest();
			StringBuilder builder = new StringBuilder();
			for (byte b : result) {
				// The mask undoes sign extension: byte 0xA3 is -93, -93 >> 4 is -6, and -6 & 15 is
				// 10, so the byte becomes "a3".
				builder.append(HEX_DIGITS[(b >> 4) & 15])
						.append(HEX_DIGITS[b & 15]);
			}
			key = builder.toString();
		} catch (NoSuchAlgorithmException e) {
			// Without MD5 the name falls back to the decimal string hash, which may be negative.
			key = String.valueOf(source.hashCode());
		}

		return key;
	}

	// Returns an existing (or partly downloaded) cache file, else a path on the first root with enough free space
	private static String findCachePath(String cacheType, String cacheFileName) {
		String cachePath = "";
		String sdcard = "";
		for (int i = 0; i < AppConfig.getStoragePaths().size(); ++i) {
			String root = (String) AppConfig.getStoragePaths().get(i);
			File f = i == 0 ?
					new File(AppConfig.createSubDir(root, "/DemoNR/", cacheType), cacheFileName) :
					new File(AppConfig.getAppExternalDir(root, cacheType), cacheFileName);
			// Also matches the temporary file FileDownloader writes while a download is
			// unfinished, so that download keeps its path.
			if (f.exists() || new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(f.getAbsolutePath())).exists()) {
				cachePath = f.getAbsolutePath();
				break;
			}

			// Remembers only the first scanned root reporting more than 100 megabytes free; it is
			// used only when no cached copy was found.
			if (TextUtils.isEmpty(sdcard) && AppConfig.getAvailableMegabytes(root) > 100L) {
				sdcard = root;
			}
		}
		if (!TextUtils.isEmpty(cachePath)) {
			return cachePath;
		}
		if (TextUtils.isEmpty(sdcard)) {
			sdcard = AppConfig.externalStorageRoot;
		}
		// Root 0 gets the DemoNR layout and any other root the app-specific external directory,
		// matching the layouts the scan checked.
		File file = sdcard.equals(AppConfig.getStoragePaths().get(0)) ?
				new File(AppConfig.createSubDir(sdcard, "/DemoNR/", cacheType), cacheFileName) :
				new File(AppConfig.getAppExternalDir(sdcard, cacheType), cacheFileName);
		return file.getAbsolutePath();
	}
}
