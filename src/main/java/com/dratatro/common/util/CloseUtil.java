/*
 * Catches Exception rather than only IOException, so a runtime exception thrown by close is also
 * just logged through LogUtils and never reaches the caller's finally block.
 */
package com.dratatro.common.util;

import java.io.Closeable;

/**
 * Closes streams, cursors and encoders in finally blocks without further error handling.
 */
public final class CloseUtil {
    /**
     * A null closeable is skipped, and a failure to close is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }
}
