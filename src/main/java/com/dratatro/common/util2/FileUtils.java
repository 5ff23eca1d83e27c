/*
 * Small file helpers that delete or test a path, treating a null or empty path as absent, and copy
 * a stream into a file.
 */
package com.dratatro.common.util2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    /**
     * Returns false for an empty path, a missing file or a failed delete.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean fileExists(String filePath) {
        if (EmptyUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Copy data from a source stream to destFile.
     */
    public static void copyStream(InputStream inputStream, File destFile) throws IOException {

        FileOutputStream out = null;
        try {
            // Creates missing parent directories so the FileOutputStream can be opened in a new
            // location.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(destFile);

            int bytesRead;
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // Both streams are closed even on success, so the caller's input stream cannot be
            // reused after this call.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(out);
        }
    }

}
