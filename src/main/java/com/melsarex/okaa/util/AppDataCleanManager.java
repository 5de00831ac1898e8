/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. Sizes are summed recursively over the files and then turned
 * into short text by getFormatSize. Clearing walks each tree depth first, deleting children before
 * their folder.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of the app's caches and clearing them.
 */
public class AppDataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted. getExternalCacheDir can still
        // return null, which getFolderSize treats as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything under dir but not dir itself. A null dir, a plain file or an unlistable
     * folder gives null children, which ends the recursion.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * A null or missing path counts as 0, a file as its length, and a folder as the sum of its
     * children.
     */
    public static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB. For example,
        // 3,221,225,472 bytes becomes 3.0 with the unit GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes are shown without decimals, so 512 gives "512B".
        if (unit == 0) {
            return (long) size + units[0];
        }
        // Rounds half up to two places. For example, 1152 bytes is exactly 1.125 KB, which gives
        // "1.13KB".
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
