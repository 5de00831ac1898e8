/*
 * Runs camera video playback in KVMPlaybackCameraActivity, which is opened with only the file name
 * as an extra. One test plays the video and checks the seek bar, the play and pause icon, and the
 * time label at the end. The other checks that delete and download each confirm through a dialog
 * and then finish with RESULT_OK and an intent naming the action. setUp finds or records a video
 * before each test, and close destroys whichever controller the test left in the field.
 */
package com.mileno.camerasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.mileno.camerasdk.CameraTestSupport.fileOnCamera;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KVMPlaybackCameraActivityTest {
    /**
     * The shortest video fileOnCamera finds, so playing it to the end takes the least time.
     */
    private ICatchFile video;
    /**
     * Assigned by each test through open and destroyed by close after it, so every test must open
     * a screen.
     */
    private ActivityController<KVMPlaybackCameraActivity> controller;

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.prepare();
        video = fileOnCamera(ICatchFileType.ICH_TYPE_VIDEO);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aCameraVideoPlaysToItsEnd() throws Exception {
        controller = open(video);
        final KVMPlaybackCameraActivity activity = controller.get();
        final SeekBar seekBar = activity.findViewById(R.id.playback_seekbar);
        waitFor("the video to play", () -> seekBar.getProgress() > 0);
        // The seek bar's maximum is the duration from vpbGetVideoDuration, in the same units as
        // its progress.
        assertEquals(CameraTestSupport.api().vpbGetVideoDuration(), seekBar.getMax());
        assertEquals(R.drawable.playback_pause, drawable(activity, R.id.btnPlay));

        waitFor("the end", () -> drawable(activity, R.id.btnPlay) == R.drawable.playback_play);
        int progress = seekBar.getProgress();
        // At the end the progress lies within 100 units of the maximum.
        assertTrue(progress > seekBar.getMax() - 100);
        // The label takes progress / 100 as seconds and splits it into minutes and seconds; for
        // example, 6512 gives 65 s, shown as 01:05.
        assertEquals(String.format("%02d:%02d", progress / 100 / 60, progress / 100 % 60),
                ((TextView) activity.findViewById(R.id.label_playback_time)).getText().toString());
    }

    @Test
    public void deleteAndDownloadGoBackToTheAlbum() throws Exception {
        controller = open(video);
        final KVMPlaybackCameraActivity first = controller.get();
        first.findViewById(R.id.kvm_delete_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Here too the negative button confirms, and the screen then finishes with its result.
        waitFor("the way back", first::isFinishing);
        assertEquals("delete", result(first).getStringExtra("action"));
        assertEquals(video.getFileName(), result(first).getStringExtra("filename"));
        // The first screen is destroyed here, and controller is reassigned below so that close
        // destroys the second one.
        controller.pause().stop().destroy();

        controller = open(video);
        final KVMPlaybackCameraActivity second = controller.get();
        second.findViewById(R.id.kvm_download_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the way back", second::isFinishing);
        assertEquals("download", result(second).getStringExtra("action"));
    }

    private static ActivityController<KVMPlaybackCameraActivity> open(ICatchFile file) throws Exception {
        Intent intent = new Intent().putExtra("filename", file.getFileName());
        ActivityController<KVMPlaybackCameraActivity> controller =
                Robolectric.buildActivity(KVMPlaybackCameraActivity.class, intent).setup();
        final KVMPlaybackCameraActivity activity = controller.get();
        // open returns only once the bottom bar is shown, so each test starts with the controls on
        // screen.
        waitFor("the controls", () -> activity.findViewById(R.id.playback_bottom_bar).isShown());
        return controller;
    }

    private static Intent result(Activity activity) {
        // Every call of result also checks the result code.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static int drawable(Activity activity, int id) {
        // Icons are compared by the resource id that Robolectric's shadow records for a drawable,
        // so no bitmaps are compared.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
