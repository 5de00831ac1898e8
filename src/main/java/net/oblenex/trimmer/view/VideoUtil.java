/*
 * Asks the media store for the file path of every external video, ordered by modification date
 * descending, and returns each path wrapped in a VideoInfo, which carries only that path.
 */
package net.oblenex.trimmer.view;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class VideoUtil {

    public static class VideoInfo {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * The phone's videos from the media store, newest first; empty when the store has none or can't be read.
     */
    public static List<VideoInfo> getVideoList(Context context) {
        List<VideoInfo> list = new ArrayList<VideoInfo>();
        // The projection holds only the DATA column, so column index 0 below is the path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // query may return null, in which case the empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoInfo info = new VideoInfo();
                info.setPath(cursor.getString(0));
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }
}
