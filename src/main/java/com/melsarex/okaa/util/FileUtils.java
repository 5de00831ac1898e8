/*
 * Folder creation, existence checks and byte counts as readable sizes.
 */
package com.melsarex.okaa.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Folders, file existence and readable sizes.
 */
public class FileUtils {

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A byte count as B, KB, MB or GB, e.g. 1536 gives "1.5 KB".
     */
    public static String convertFileSize(long size) {
        final long kb = 1024;
        final long mb = kb * 1024;
        final long gb = mb * 1024;
        // Pattern 0.# keeps at most one decimal and drops a trailing zero, so 2048 gives "2 KB"
        // rather than "2.0 KB".
        DecimalFormat format = new DecimalFormat("0.#");
        if (size >= gb) {
            return format.format((double) size / gb) + " GB";
        } else if (size >= mb) {
            return format.format((double) size / mb) + " MB";
        } else if (size >= kb) {
            return format.format((double) size / kb) + " KB";
        }
        // Below 1024, including zero or negative counts, the raw number is shown with B.
        return size + " B";
    }
}
