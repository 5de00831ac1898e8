/*
 * Builds absolute paths on external storage for the OKAA album and its hidden thumbnail folders,
 * creates those folders, and looks for an already downloaded copy of a camera file. Every path
 * starts from sdCardPath(), so the album, the thumbnail folders and the search directories all
 * share one storage root. getDownloadedPath searches the directories in the order getAlbumList
 * returns them and stops at the first match.
 */
package com.mileno.camerasdk.Utils;

import android.os.Environment;

import com.icatch.wificam.customer.type.ICatchFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGlobal {
    public static final String OKAA_ALBUM = "OKAA";
    //--------------------------- private only static member---------------------------
    private static final String OKAA_PATH = "/DCIM/OKAA/";
    private static final String SYMAX360_PATH = "/DCIM/SYMAX360/";
    private static final String SYVR360_PATH = "/DCIM/SYVR360/";
    private static final String THUMB_PHOTO = "/.thumb-photo/";
    private static final String THUMB_VIDEO = "/.thumb-video/";

    public static String sdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //--------------------------- public static memmbers---------------------------
    public static String getOKAAAlbumPath() {
        // java.io.File joins the root and the child and drops the trailing slash, so a root of
        // "/sdcard" gives "/sdcard/DCIM/OKAA".
        File file = new File(sdCardPath(), OKAA_PATH);
        return file.getAbsolutePath();
    }

    public static String getPhotoThumbPath() {
        // With the same root this gives "/sdcard/DCIM/OKAA/.thumb-photo"; the video variant below
        // differs only in the last folder.
        File file = new File(getOKAAAlbumPath(), THUMB_PHOTO);
        return file.getAbsolutePath();
    }

    public static String getVideoThumbPath() {
        File file = new File(getOKAAAlbumPath(), THUMB_VIDEO);
        return file.getAbsolutePath();
    }

    /**
     * Returns seven directories: the OKAA root, then photo and video subfolders for OKAA, SYMAX360
     * and SYVR360. The list order is the search order used by getDownloadedPath.
     */
    public static List<String> getAlbumList() {
        List<String> list = new ArrayList<>();
        String path = getOKAAAlbumPath();
        list.add(path);
        list.add(new File(path, "photo/").getAbsolutePath());
        list.add(new File(path, "video/").getAbsolutePath());

        path = new File(sdCardPath(), SYMAX360_PATH).getAbsolutePath();
        list.add(new File(path, "photo/").getAbsolutePath());
        list.add(new File(path, "video/").getAbsolutePath());

        path = new File(sdCardPath(), SYVR360_PATH).getAbsolutePath();
        list.add(new File(path, "photo/").getAbsolutePath());
        list.add(new File(path, "video/").getAbsolutePath());
        return list;
    }

    /**
     * -------------------------------------------------------------
     * DCIM / OKAA / Photo / # 001.jpg
     * / Video / # 001.mp4
     * /.thumb-photo / # 001.jpg
     * /.thumb-video / # 001.mp4
     * ---------------------------------------------------------------
     */
    public static void autoCreateDirs() {
        // The exists check skips folders already present, and mkdirs also creates any missing
        // parent folders.
        File file = new File(getOKAAAlbumPath());
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(getPhotoThumbPath());
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(getVideoThumbPath());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * A local file counts as downloaded only when both its name and its byte length match the
     * camera file. For example, a 524,288 byte copy of a 1,048,576 byte camera file is passed over
     * as incomplete. Returns null when no directory holds a match.
     */
    public static String getDownloadedPath(ICatchFile theFile) {
        String path = null;
        for (String dir : getAlbumList()) {
            File file = new File(dir, theFile.getFileName());
            if (file != null && file.exists() && file.length() == theFile.getFileSize()) {
                path = file.getAbsolutePath();
                break;
            }
        }
        return path;
    }
}
