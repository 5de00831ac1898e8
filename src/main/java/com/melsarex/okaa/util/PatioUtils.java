package com.melsarex.okaa.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for photos taken with the camera, and the paths of picked pictures.
 */
public class PatioUtils {

    /**
     * A new, empty JPEG file in the public pictures folder, named by the time.
     */
    public static File getNewImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The exists check comes first because mkdirs also returns false for a folder that is
        // already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Locale.US keeps the digits ASCII whatever the device language.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        // createTempFile adds a random number to the prefix and creates the file empty, so two
        // photos taken in the same second still get different files.
        return File.createTempFile(name, ".jpg", dir);
    }

    /**
     * Lets the gallery know of a new picture file.
     */
    public static void addNewImageToGallery(Context context, String path) {
        // A null path does nothing.
        if (path == null) {
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scan);
    }

    /**
     * The file path of a picked picture: a file uri's path, or the media store's data column.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris carry their path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // No cursor: falls back to the uri's own path.
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // No row gives null; getColumnIndexOrThrow throws if the provider has no data column.
            // The cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
