/*
 * Checks that KVMTestActivity starts the camera's preview stream once it is connected and stops it
 * on pause; the stream's state is read through CameraAPI's preview codec.
 */
package com.mileno.camerasdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.mileno.camerasdk.CameraTestSupport.api;
import static com.mileno.camerasdk.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KVMTestActivityTest {

    @Test
    public void theTestScreenRunsTheCamerasPreviewStreamWhileItIsShown() throws Exception {
        CameraTestSupport.prepare();
        ActivityController<KVMTestActivity> controller = Robolectric.buildActivity(KVMTestActivity.class).setup();
        // connected, it starts the camera's MJPEG stream at the size that the camera offers
        waitFor("the preview stream", () -> api().getPreviewCodec() == 134);
        String offered = api().getCurrentStreamInfo();
        // The width is cut from the stream info between W= and &H=, so a string containing
        // W=640&H=480 gives 640; it must equal the preview width in use.
        assertEquals(offered.substring(offered.indexOf("W=") + 2, offered.indexOf("&H=")), String.valueOf(api().getPreviewVideoWidth()));
        controller.pause();
        // Pause alone must stop the stream; stop and destroy come only after that.
        waitFor("the stream to stop", () -> api().getPreviewCodec() == 0);
        controller.stop().destroy();
    }
}
