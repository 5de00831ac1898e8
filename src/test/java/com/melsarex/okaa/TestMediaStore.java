package com.melsarex.okaa;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The device's media store in tests (Robolectric has none): the pictures and videos that a test
 * puts on the storage, kept in SQLite and answered to queries of MediaStore's content URIs.
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the store under MediaStore's authority. */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Lists a file that is on the storage in the store's table of pictures or of videos. */
    public static void add(Uri table, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        // DATE_MODIFIED is in seconds and lastModified in milliseconds, so 1500000000123 ms is
        // stored as 1500000000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so every provider starts empty.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            // The table names equal the URI's second path segment, which table() uses as is.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER)");
        }
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER)");
        return true;
    }

    /** content://media/external/images/media, .../video/media, .../video/thumbnails */
    private static String table(Uri uri) {
        // For .../images/media the segments are external, images, media, so index 1 names the
        // table. Thumbnail URIs end in "thumbnails".
        return "thumbnails".equals(uri.getLastPathSegment()) ? "thumbnails" : uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping is never applied. Only selection, projection and order pass through.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row's id is appended, e.g. .../images/media/3. A failed insert appends -1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
