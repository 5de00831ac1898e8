/*
 * Runs the home screen against the camera. When the camera answers at the prepared address, the
 * screen connects, fills the model, battery and photo and video counts from CameraAPI, and
 * disconnects when destroyed. When no camera answers, it shows connect_failed and closes only
 * after the alert's positive button. The address is a system property shared by every test in the
 * process, so setUp runs prepare and the second test restores it at its end.
 */
package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFileType;
import com.mileno.camerasdk.SDK.CameraAPI;
import com.mileno.camerasdk.SDK.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.mileno.camerasdk.CameraTestSupport.alertShows;
import static com.mileno.camerasdk.CameraTestSupport.api;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class KVMHomeActivityTest {

    @Before
    public void setUp() {
        CameraTestSupport.prepare();
    }

    @Test
    public void connectingShowsTheCamerasStatusAndClosingDisconnects() throws Exception {
        ActivityController<KVMHomeActivity> controller = Robolectric.buildActivity(KVMHomeActivity.class).setup();
        final KVMHomeActivity activity = controller.get();
        final TextView videos = activity.findViewById(R.id.videoNumTV);
        // The status arrives after setup returns; waitFor idles the looper until the video count
        // has text, and the other fields are read only after that.
        waitFor("the camera's status", () -> videos.getText().length() > 0);

        // The expected values come from the same CameraAPI the screen uses, so the test holds for
        // whatever files and battery level the camera has.
        CameraAPI api = api();
        assertEquals("Model: Stand-in 360 camera", ((TextView) activity.findViewById(R.id.modelTV)).getText().toString());
        assertEquals(api.getBatteryElectric() + "%", ((TextView) activity.findViewById(R.id.battery_level)).getText().toString());
        assertEquals(String.valueOf(api.getFileList(ICatchFileType.ICH_TYPE_IMAGE).size()),
                ((TextView) activity.findViewById(R.id.photoNumTV)).getText().toString());
        assertEquals(String.valueOf(api.getFileList(ICatchFileType.ICH_TYPE_VIDEO).size()), videos.getText().toString());

        controller.pause().stop().destroy();
        // Disconnection may finish after destroy returns, so it is awaited.
        waitFor("the disconnection", () -> !api.checkWifiConnection());
    }

    @Test
    public void noCameraAtTheAddressShowsTheErrorAndCloses() throws Exception {
        // The manager is a single shared instance that may still be connected from another test,
        // so it is disconnected first and the screen has to connect again to the new address.
        CameraManager.getInstance().disconnect();
        waitFor("the disconnection", () -> !api().checkWifiConnection());
        System.setProperty("okaa.camera", "192.0.2.1");

        ActivityController<KVMHomeActivity> controller = Robolectric.buildActivity(KVMHomeActivity.class).setup();
        final KVMHomeActivity activity = controller.get();
        waitFor("the error", () -> alertShows(activity.getString(R.string.connect_failed)));
        // The error alert alone does not close the screen.
        assertFalse(activity.isFinishing());

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", activity::isFinishing);
        controller.pause().stop().destroy();
        // Restores the camera address for tests that run later in the same process.
        CameraTestSupport.prepare();
    }
}
