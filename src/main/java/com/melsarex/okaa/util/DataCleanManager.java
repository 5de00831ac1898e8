package com.melsarex.okaa.util;

import android.content.Context;

import java.io.File;

/**
 * Deleting the files of a cache folder.
 */
public class DataCleanManager {

    /**
     * Deletes the files directly inside the folder at path.
     */
    public static void cleanCustomCache(String path) {
        deleteFilesIn(new File(path));
    }

    /**
     * Deletes the files directly inside the app's internal cache folder.
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    private static void deleteFilesIn(File dir) {
        // Null for a missing path or a plain file, so nothing is deleted then.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Only plain files directly inside are removed. Subfolders and their contents are
            // left, unlike AppDataCleanManager.clearAllCache.
            if (child.isFile()) {
                child.delete();
            }
        }
    }
}
