package com.xm4399.lib_choosepic.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for lib_choosepic's ImageLoader: decodes the image file at a path into a thumbnail of
 * about the given size and shows it in an ImageView. An empty path, or a file that does not
 * decode, leaves the view empty.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, String path, ImageView view, int width, int height) {
        Bitmap thumbnail = TextUtils.isEmpty(path) ? null : decode(path, width, height);
        if (thumbnail == null) {
            view.setImageDrawable(null);
        } else {
            view.setImageBitmap(thumbnail);
        }
    }

    /**
     * Reads the image's size first, then decodes it at the largest power-of-two step down that is
     * still at least width by height.
     */
    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeFile(path, options);
    }

    /** Decodes through a stream that it opens and closes itself; a missing file gives null. */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
