/*
 * Runs the phone album screen against files from the camera. A photo and a video are downloaded
 * into the OKAA album folder, and then the screen must list both, open the video in
 * PlaybackActivity, and delete the photo in selection mode. The camera must answer at the address
 * CameraTestSupport.prepare sets. waitFor idles the main looper until the listing and the deletion
 * show in the grid.
 */
package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.mileno.camerasdk.Utils.MyGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static com.mileno.camerasdk.CameraTestSupport.api;
import static com.mileno.camerasdk.CameraTestSupport.fileOnCamera;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KVMAlbumPhoneActivityTest {

    @Test
    public void listsTheDownloadedFilesOpensOneAndDeletesIt() throws Exception {
        CameraTestSupport.prepare();
        File photo = download(fileOnCamera(ICatchFileType.ICH_TYPE_IMAGE));
        File video = download(fileOnCamera(ICatchFileType.ICH_TYPE_VIDEO));
        ActivityController<KVMAlbumPhoneActivity> controller = Robolectric.buildActivity(KVMAlbumPhoneActivity.class).setup();
        KVMAlbumPhoneActivity activity = controller.get();
        final GridView grid = activity.findViewById(R.id.photo_wall);
        // Both the adapter count and the child count are awaited, because click needs the grid's
        // child views laid out and not only the adapter filled.
        waitFor("the listing", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
        assertEquals(photo, grid.getAdapter().getItem(0));
        assertEquals(video, grid.getAdapter().getItem(1));

        click(grid, 1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), player.getStringExtra(LocalType.PLAYER_URL));
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1, player.getIntExtra(LocalType.PLAYER_TYPE, 0));

        // Selection is turned on first, so the click on item 0 marks the photo for
        // album_icon_delete instead of starting an activity.
        activity.findViewById(R.id.selectfile).performClick();
        click(grid, 0);
        // In this dialog the deletion is confirmed with the negative button, not the positive one.
        activity.findViewById(R.id.album_icon_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the deletion", () -> grid.getAdapter().getCount() == 1);
        assertFalse(photo.exists());
        // Once the deletion is done, the action pad is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.album_action_pad).getVisibility());
        controller.pause().stop().destroy();
    }

    /** What the camera album's download leaves in the phone album. */
    private static File download(ICatchFile file) {
        // The camera file's own name under the album path, so the returned File equals the item
        // the grid lists.
        File copy = new File(MyGlobal.getOKAAAlbumPath(), file.getFileName());
        api().downloadFile(file, copy.getAbsolutePath());
        return copy;
    }

    private static void click(GridView grid, int position) {
        // The child view and the item id are taken from the grid, so the item listener gets the
        // same values a tap would give.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }
}
