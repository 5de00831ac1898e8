/*
 * Reads the media store for the videos and their thumbnail files, and uses MediaMetadataRetriever
 * for a file's duration and sample frames. Every cursor and retriever opened here is closed or
 * released in a finally block, so this happens even when reading fails.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's videos, their lengths, thumbnails and frames.
 */
public class VideoUtil {

    /**
     * The number of frames asked for. Fewer may be returned when the retriever yields no bitmap at
     * some times.
     */
    private static final int FRAME_COUNT = 10;

    /**
     * One video of the media store: its file and, if the store has one, its thumbnail file.
     */
    public static class VideoInfo {
        String path;
        String thumbPath;

        public String getPath() {
            return path;
        }

        public String getThumbPath() {
            return thumbPath;
        }
    }

    /**
     * The videos of the media store, newest first.
     */
    public static ArrayList<VideoInfo> getVideoList(Context context) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        // The loop reads columns by position in projection order: index 0 is _ID and index 1 is
        // DATA. The newest modification date comes first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // query returns null when the provider cannot be reached; the caller then gets an empty
        // list.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoInfo info = new VideoInfo();
                info.path = cursor.getString(1);
                // One extra query for every video, so a list of N videos costs N + 1 queries.
                info.thumbPath = thumbnailPath(context, cursor.getLong(0));
                videos.add(info);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    private static String thumbnailPath(Context context, long videoId) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(videoId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first thumbnail row is used; a video without one gets null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The length of a media file in milliseconds, as a number text.
     */
    public static String getMediaDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path that cannot be opened makes setDataSource throw, and the exception reaches
            // the caller after the retriever is released. A file without a duration entry gives
            // null.
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            release(retriever);
        }
    }

    /**
     * Frames spread evenly over the video, for the trimming strip.
     */
    public static List<Bitmap> getBitmapsFromVideo(String path) {
        List<Bitmap> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds while getFrameAtTime takes microseconds,
            // hence the factor 1000. With no duration, every time is 0, so all frames come from
            // the start.
            long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000;
            for (int i = 0; i < FRAME_COUNT; i++) {
                // Multiplying before dividing keeps precision. For 5000 ms the times are 0,
                // 500000, …, 4500000 µs, so the last tenth is never sampled. OPTION_CLOSEST_SYNC
                // picks the nearest key frame, so neighbouring frames can be the same picture.
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / FRAME_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    frames.add(frame);
                }
            }
        } catch (RuntimeException e) {
            // not a readable video: no frames
        } finally {
            release(retriever);
        }
        // Frames gathered before a failure are still returned.
        return frames;
    }

    /**
     * A small thumbnail of a video file.
     */
    public static Bitmap getVideoThumbnail(String path) {
        // Returns null when no frame can be taken from the file.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Swallows any failure of release, so a call from a finally block never replaces the result or
     * the exception of its try block.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // already released
        }
    }
}
