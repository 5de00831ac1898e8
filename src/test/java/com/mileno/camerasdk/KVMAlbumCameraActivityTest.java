/*
 * Robolectric tests for the album screen, which lists the files on a camera simulated through
 * CameraTestSupport. Before each test, one video and one image are placed on the camera, the
 * activity is built and the test waits until the grid shows as many files as the camera reports
 * and has laid out its cells. The tests then check the listing order, downloading with a later
 * cancel, playback of local copies and of camera files, and deletion both from the screen and on
 * return from playback. The click helper turns an adapter position into the matching visible cell.
 * Each test ends by pausing, stopping and destroying the activity.
 */
package com.mileno.camerasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.mileno.camerasdk.Utils.MyGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import static com.mileno.camerasdk.CameraTestSupport.alertShows;
import static com.mileno.camerasdk.CameraTestSupport.api;
import static com.mileno.camerasdk.CameraTestSupport.fileOnCamera;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KVMAlbumCameraActivityTest {
    private ActivityController<KVMAlbumCameraActivity> controller;
    private KVMAlbumCameraActivity activity;
    private GridView grid;

    @Before
    public void openAlbum() throws Exception {
        CameraTestSupport.prepare();
        // The video is added before the image, yet listsPhotosBeforeVideos expects images first,
        // so the grid's order does not follow the order the files were added.
        fileOnCamera(ICatchFileType.ICH_TYPE_VIDEO);
        fileOnCamera(ICatchFileType.ICH_TYPE_IMAGE);
        controller = Robolectric.buildActivity(KVMAlbumCameraActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.photo_wall);
        final int files = api().getFileList(ICatchFileType.ICH_TYPE_ALL).size();
        // The adapter is null until the listing arrives, and a child count above zero means cells
        // exist for click to find.
        waitFor("the listing", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == files && grid.getChildCount() > 0);
    }

    @After
    public void closeAlbum() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsPhotosBeforeVideos() {
        List<ICatchFile> files = api().getFileList(ICatchFileType.ICH_TYPE_ALL);
        int images = api().getFileList(ICatchFileType.ICH_TYPE_IMAGE).size();
        // The first images positions must be images and the rest videos: with one image and one
        // video, position 0 is the image and position 1 the video.
        for (int i = 0; i < files.size(); i++) {
            ICatchFile file = (ICatchFile) grid.getAdapter().getItem(i);
            assertEquals(i < images ? ICatchFileType.ICH_TYPE_IMAGE : ICatchFileType.ICH_TYPE_VIDEO, file.getFileType());
        }
        // The empty-album view stays hidden while any file is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.album_empty).getVisibility());
    }

    @Test
    public void downloadsAPhotoToThePhoneAlbumThenPlaysTheCopy() throws Exception {
        // Position 0 is a photo, since the grid lists images first.
        ICatchFile photo = (ICatchFile) grid.getAdapter().getItem(0);
        activity.findViewById(R.id.selectfile).performClick();
        click(0);
        activity.findViewById(R.id.album_icon_download).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The result message is album_download_result2 with "$1$" replaced by the count of files
        // downloaded, here 1.
        waitFor("the download", () -> alertShows(activity.getString(R.string.album_download_result2).replace("$1$", "1")));
        File copy = new File(MyGlobal.getOKAAAlbumPath(), photo.getFileName());
        // The copy in the phone album has the camera file's name and exactly its size.
        assertEquals(photo.getFileSize(), copy.length());

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the result dialog leaves selection mode, so the next click opens the file
        // instead of selecting it.
        waitFor("the album to leave selection", () -> activity.findViewById(R.id.album_action_bar).getVisibility() == View.GONE);
        click(0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), player.getComponent().getClassName());
        // A photo that was downloaded plays from the local copy's path, with PLAYER_TYPE 2.
        assertEquals(copy.getAbsolutePath(), player.getStringExtra(LocalType.PLAYER_URL));
        assertEquals(2, player.getIntExtra(LocalType.PLAYER_TYPE, 0));

        // a second download skips the whole copy, and a cancel meanwhile keeps it
        activity.findViewById(R.id.selectfile).performClick();
        click(0);
        activity.findViewById(R.id.album_icon_download).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the download", () -> ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);
        final ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
        // Lets the second download run briefly so that the cancel lands while it is in progress.
        Thread.sleep(100);
        progress.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the cancel", () -> !progress.isShowing());
        assertEquals(photo.getFileSize(), copy.length());
    }

    @Test
    public void aFileNotDownloadedPlaysFromTheCamera() {
        // The last position is a video, and only the photo was ever downloaded.
        int last = grid.getAdapter().getCount() - 1;
        ICatchFile video = (ICatchFile) grid.getAdapter().getItem(last);
        click(last);
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(KVMPlaybackCameraActivity.class.getName(), playback.getComponent().getClassName());
        // A file with no local copy opens the camera playback screen, identified by its file name.
        assertEquals(video.getFileName(), playback.getStringExtra("filename"));
    }

    @Test
    public void deletesTheSelectedFileOnTheCamera() throws Exception {
        final int count = grid.getAdapter().getCount();
        ICatchFile file = (ICatchFile) grid.getAdapter().getItem(0);
        activity.findViewById(R.id.selectfile).performClick();
        click(0);
        activity.findViewById(R.id.album_icon_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        waitFor("the deletion", () -> grid.getAdapter().getCount() == count - 1);
        assertFalse(api().getFileList(ICatchFileType.ICH_TYPE_ALL).contains(file));
        // After the deletion, the selection action pad is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.album_action_pad).getVisibility());
    }

    @Test
    public void aDeleteAskedForOnThePlaybackScreenIsDoneOnReturn() throws Exception {
        final int count = grid.getAdapter().getCount();
        ICatchFile video = (ICatchFile) grid.getAdapter().getItem(count - 1);
        click(count - 1);
        Intent playback = shadowOf(activity).getNextStartedActivity();

        // The activity is paused and stopped first, so the result arrives while it is in the
        // background, as it would after leaving the playback screen.
        controller.pause().stop();
        shadowOf(activity).receiveResult(playback, Activity.RESULT_OK,
                new Intent().putExtra("action", "delete").putExtra("filename", video.getFileName()));
        // The deletion is only carried out once the activity restarts and resumes; the wait checks
        // both the camera and the grid.
        controller.restart().resume();
        waitFor("the deletion", () -> !api().getFileList(ICatchFileType.ICH_TYPE_ALL).contains(video)
                && grid.getAdapter().getCount() == count - 1);
    }

    private void click(int position) {
        // GridView child indices count from the first visible cell, so for example position 5 with
        // first visible position 3 is child 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }
}
