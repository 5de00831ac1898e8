/*
 * Puts two photos and a video under the phone's DCIM folders with chosen modification times, then
 * drives the OKAA media screen over them. The screen groups the files into one row per day, newest
 * day first, each row with a grid of its files. The test opens a file through a view intent and
 * filters to videos through the title's popup. It then switches to selection mode and deletes one
 * file, checking the rows rebuilt from what is left on the storage.
 */
package com.melsarex.okaa;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.oblenex.trimmer.Mp4Sample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The OKAA media on the phone (the camera apps' DCIM folders), by date, filtered, opened
 * and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OKAAResActivityTest {

    /**
     * The path is relative to the external storage. Videos get a written MP4 sample after their
     * folders are made, and anything else gets a small JPEG. The modification time is parsed as a
     * local date-time in the system zone, so "2024-06-02T12:00:00" lands on the day the screen's
     * date row shows.
     */
    private static File put(String path, String modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (path.endsWith(".mp4")) {
            file.getParentFile().mkdirs();
            Mp4Sample.write(file, 1);
        } else {
            PhotoActivityTest.jpeg(file);
        }
        file.setLastModified(LocalDateTime.parse(modified).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return file;
    }

    /** The date row's title and the grid of its files. */
    private static View row(ListView list, int position) {
        // With a null convert view the adapter builds a new row each call, so the result reflects
        // the adapter's data at that moment and is not one of the list's children.
        return list.getAdapter().getView(position, null, list);
    }

    private static String date(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void tapFile(ListView list, int row, int file) {
        GridView grid = (GridView) row(list, row).findViewById(R.id.gv_res);
        // Position and id are both the file's index in the row's grid; no child view is passed.
        grid.performItemClick(null, file, file);
    }

    @Test
    public void theMediaIsShownByDateFilteredOpenedAndDeleted() throws Exception {
        File old = put("DCIM/OKAA/photo/old.jpg", "2024-05-01T12:00:00");
        // A file in the second camera folder on the same day as the clip, so both land in one date
        // row: two rows in all, the first holding two files.
        File recent = put("DCIM/SYVR360/recent.jpg", "2024-06-02T12:00:00");
        File clip = put("DCIM/OKAA/video/clip.mp4", "2024-06-02T13:00:00");

        OKAAResActivity screen = Robolectric.buildActivity(OKAAResActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_okaa_res);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2024-06-02", date(list, 0));
        assertEquals("2024-05-01", date(list, 1));
        assertEquals(2, ((GridView) row(list, 0).findViewById(R.id.gv_res)).getAdapter().getCount());

        // Row 1 is 2024-05-01, which holds only old.jpg, so its file 0 is opened as a file URI
        // through ACTION_VIEW.
        tapFile(list, 1, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(old), view.getData());

        screen.findViewById(R.id.tv_title).performClick();
        // The title's tap opens a popup listing the media types; the second title tap below reuses
        // this reference to reach the same content view.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.videosTV).performClick();
        assertEquals(screen.getString(R.string.videos), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Only the clip is a video, so one date row remains with one file.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ((GridView) row(list, 0).findViewById(R.id.gv_res)).getAdapter().getCount());

        screen.findViewById(R.id.tv_title).performClick();
        // The OKAA resources entry brings back every type before the selection mode is tried.
        types.getContentView().findViewById(R.id.okaaResTV).performClick();
        screen.findViewById(R.id.tv_function).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.oprLayout).getVisibility());
        screen.findViewById(R.id.tv_delete).performClick();
        // With nothing selected, delete only shows this toast and asks for no confirmation.
        assertEquals("请先选择要删除的文件", ShadowToast.getTextOfLatestToast());

        // In selection mode a tap selects instead of opening; the assertions below show that file
        // 1 of the 2024-06-02 row is recent.jpg.
        tapFile(list, 0, 1);
        screen.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's positive button posted on the main looper before the storage and
        // the list are checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(recent.exists());
        assertTrue(old.exists() && clip.exists());
        assertEquals(View.GONE, screen.findViewById(R.id.oprLayout).getVisibility());
        // The clip still dates 2024-06-02, so both day rows stay, the first now with one file.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, ((GridView) row(list, 0).findViewById(R.id.gv_res)).getAdapter().getCount());
    }
}
