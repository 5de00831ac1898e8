package com.mileno.camerasdk.Utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

public class MyTools {

    /**
     * Whether the activity of that local class name is on top of the running task.
     */
    public static boolean isForeground(Context context, String localClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Matches either the full class name or the name after the last dot. "MainActivity"
        // matches "a.b.MainActivity".
        return top != null && (top.getClassName().equals(localClassName)
                || top.getClassName().endsWith("." + localClassName));
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Seconds as hh:mm:ss, e.g. 65 as 00:01:05.
     */
    public static String secondsToHours(int seconds) {
        // Hours do not wrap at a day: 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Bytes free for the app on the external storage.
     */
    public static long getSDFreeSize() {
        return new File(MyGlobal.sdCardPath()).getUsableSpace();
    }

    public static boolean isImageFile(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    public static boolean isVideoFile(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".3gp");
    }

    /**
     * Writes the bitmap as JPEG; a failure is only logged.
     */
    public static void saveThumb(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 70 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image decoded at the smallest power-of-two step that still covers width x height, then cut to that
     * size from its centre; null if it can't be decoded.
     */
    public static Bitmap getImageThumbnial(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size, without pixels. For a file that cannot be decoded the
        // sizes stay negative, so the loop keeps a sample of 1.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // 4000x3000 for 200x150 stops at 16, decoding about 250x187. The next step, 32, would give
        // 125 wide, too small.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Recycling the input frees the larger decoded bitmap once the crop is made.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
