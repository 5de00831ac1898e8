/*
 * Formats sizes, times and transfer speeds as text, sizes through FileUtils.
 */
package com.melsarex.okaa.util;

import java.util.Locale;

/**
 * Readable sizes, durations and speeds for the upload log.
 */
public class Tools {

    public static String formatSize(long bytes) {
        return FileUtils.convertFileSize(bytes);
    }

    public static String formatMilliSeconds(long millis) {
        return String.format(Locale.US, "%.3f s", millis / 1000.0);
    }

    public static String formatSpeed(long bytes, long millis) {
        if (millis <= 0) {
            return "-";
        }
        // Bytes per millisecond times 1000 gives bytes per second: 2048 bytes in 500 ms is 4096,
        // "4 KB/s".
        return FileUtils.convertFileSize(bytes * 1000 / millis) + "/s";
    }
}
