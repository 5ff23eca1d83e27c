/*
 * Small file helpers: deleting a path, checking existence with empty paths treated as absent, and
 * copying a stream into a file.
 */
package com.dratatro.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
	public static void deleteFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) return;

		File file = new File(filePath);
		if (file.exists()) {
			// The delete result is not checked, so a failed delete passes silently.
			file.delete();
		}
	}

	public static boolean exists(String filePath) {
		if (EmptyUtils.isEmpty(filePath)) return false;
		return new File(filePath).exists();
	}

	public static boolean exists2(String filePath) {
		return exists(filePath);
	}

	public static void copyStream(InputStream input, File output) throws IOException {
		FileOutputStream stream = null;
		try {
			if (!output.getParentFile().exists()) {
				// Creates any missing parent directories; if that fails, the FileOutputStream
				// constructor throws FileNotFoundException.
				output.getParentFile().mkdirs();
			}
			stream = new FileOutputStream(output);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) != -1) {
				stream.write(buffer, 0, length);
			}
		} finally {
			// Both streams are closed here, so the caller hands over the input stream, even when
			// the copy throws.
			CloseUtil.close(input);
			CloseUtil.close(stream);
		}
	}
}
