/*
 * Collects the absolute paths of files directly in a folder whose names end with a picture or
 * video extension.
 */
package com.melsarex.okaa.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The picture and video files of a folder on the storage, as full paths.
 */
public class SDPhotoUtil {

    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".bmp", ".gif"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mov", ".avi", ".mkv"};

    public static List<String> GetImageFileName(String dir) {
        return filesOf(dir, IMAGE_TYPES);
    }

    public static List<String> GetVideoFileName(String dir) {
        return filesOf(dir, VIDEO_TYPES);
    }

    private static List<String> filesOf(String dir, String[] types) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        // listFiles gives null when the path is not a readable folder; an empty list comes back
        // then.
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            // Lower-casing makes the extension check case-blind, so PHOTO.JPG counts as a picture.
            String name = file.getName().toLowerCase(Locale.US);
            for (String type : types) {
                if (name.endsWith(type)) {
                    paths.add(file.getAbsolutePath());
                    // break stops at the first matching type so a path is added once.
                    break;
                }
            }
        }
        return paths;
    }
}
