/*
 * Robolectric tests for the live camera preview screen, run against the simulated camera from
 * CameraTestSupport. Setup gives MediaPlayer sources a short duration so that the screen's beeps
 * can play, builds the activity and waits for a first preview frame. The tests read frames and the
 * screen's task executor through reflection on its private members. They compare frame size, a
 * sky-over-ground brightness gradient and the battery icon with what the camera api reports. They
 * also check photo capture, video recording and recovery when the camera is busy with another
 * client.
 */
package com.mileno.camerasdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFileType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import static com.mileno.camerasdk.CameraTestSupport.api;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KVMPreviewActivityTest {
    private ActivityController<KVMPreviewActivity> controller;
    private KVMPreviewActivity activity;

    @Before
    public void openPreview() throws Exception {
        CameraTestSupport.prepare();
        // the screen's beeps: short sounds that the device would play
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(KVMPreviewActivity.class).setup();
        activity = controller.get();
        // Waiting for a frame means each test starts with the preview already streaming.
        nextFrame();
    }

    @After
    public void closePreview() {
        controller.pause().stop().destroy();
    }

    @Test
    public void previewShowsTheCamerasSceneAndItsBattery() throws Exception {
        Bitmap frame = nextFrame();
        assertEquals(api().getPreviewVideoWidth(), frame.getWidth());
        assertEquals(api().getPreviewVideoHeight(), frame.getHeight());
        // a bright sky at the top, dark ground at the bottom
        assertTrue(brightness(frame.getPixel(0, 0)) > brightness(frame.getPixel(0, frame.getHeight() - 1)) + 100);
        int[] levels = {R.drawable.battery1, R.drawable.battery2, R.drawable.battery3, R.drawable.battery4, R.drawable.battery5,
                R.drawable.battery6, R.drawable.battery7, R.drawable.battery8, R.drawable.battery9, R.drawable.battery10};
        // Each icon covers ten percent of charge: 80 gives 80/10 - 1 = 7, which is battery8, while
        // a level below 10 would index -1 and throw.
        assertEquals(levels[api().getBatteryElectric() / 10 - 1], drawable(R.id.battery));
    }

    @Test
    public void shootingTakesAPhotoThenRecordsAVideo() throws Exception {
        final int photos = api().getFileList(ICatchFileType.ICH_TYPE_IMAGE).size();
        activity.findViewById(R.id.doCapture).performClick();
        // A capture is confirmed by the camera's image count rising by one, not by the screen.
        waitFor("the photo", () -> api().getFileList(ICatchFileType.ICH_TYPE_IMAGE).size() == photos + 1);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A fresh frame shows that the preview resumed after the shot.
        nextFrame();

        activity.findViewById(R.id.videoToggle).performClick();
        // The capture button's icon switches to the record icon in video mode.
        waitFor("video mode", () -> drawable(R.id.doCapture) == R.drawable.icon_video_record);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        nextFrame();
        final int videos = api().getFileList(ICatchFileType.ICH_TYPE_VIDEO).size();
        activity.findViewById(R.id.doCapture).performClick();
        final TextView time = activity.findViewById(R.id.record_time_lable);
        // The label counts recording time, so "00:00:01" means at least one second has been
        // recorded.
        waitFor("the recording", () -> "00:00:01".equals(time.getText().toString()));
        assertEquals(R.drawable.icon_video_stop, drawable(R.id.doCapture));

        activity.findViewById(R.id.doCapture).performClick();
        waitFor("the recording to end", () -> activity.findViewById(R.id.record_time_layout).getVisibility() == View.GONE);
        // Stopping the recording adds exactly one video on the camera.
        assertEquals(videos + 1, api().getFileList(ICatchFileType.ICH_TYPE_VIDEO).size());
    }

    @Test
    public void aShotThatTheBusyCameraRefusesLeavesThePreviewAndTheButtonsWorking() throws Exception {
        // another client's photo keeps the camera busy, so it refuses the screen's
        assertTrue(api().capturePhoto());
        activity.findViewById(R.id.doCapture).performClick();
        // Makes sure the screen's refused capture has run on its thread before the dialog is
        // checked.
        drainExecutor();
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        nextFrame();

        activity.findViewById(R.id.videoToggle).performClick();
        waitFor("video mode", () -> drawable(R.id.doCapture) == R.drawable.icon_video_record);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        // and another client's recording
        assertTrue(api().startMovieRecord());
        activity.findViewById(R.id.doCapture).performClick();
        drainExecutor();
        // Ends the other client's recording so that the switch back to still mode can go through.
        assertTrue(api().stopVideoCapture());
        activity.findViewById(R.id.videoToggle).performClick();
        // The icon returning to capture shows the buttons still respond after both refusals.
        waitFor("still mode", () -> drawable(R.id.doCapture) == R.drawable.capture);
    }

    /** Waits until the screen's camera thread has run what was handed to it. */
    private void drainExecutor() throws Exception {
        // Reads the screen's private executor field, so renaming that field breaks this helper.
        Field executor = KVMPreviewActivity.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(activity)).submit(() -> { }).get();
    }

    /** The next frame that the screen hands the player to draw. */
    private Bitmap nextFrame() throws Exception {
        Method method = KVMPreviewActivity.class.getDeclaredMethod("getBitmapFromQueue");
        method.setAccessible(true);
        // A one-element array lets the lambda hand the bitmap back out.
        Bitmap[] frame = new Bitmap[1];
        waitFor("a preview frame", () -> {
            try {
                frame[0] = (Bitmap) method.invoke(activity);
            } catch (ReflectiveOperationException e) {
                // The reflective exception is checked, so it is rethrown as an AssertionError from
                // inside the lambda.
                throw new AssertionError(e);
            }
            return frame[0] != null;
        });
        return frame[0];
    }

    private static int brightness(int color) {
        // Adds the three channels, so white gives 765 and black gives 0.
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    private int drawable(int id) {
        // Robolectric's drawable shadow records which resource the drawable was created from, so
        // icons are compared by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
