package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.mileno.camerasdk.SDK.CameraAPI;
import com.mileno.camerasdk.SDK.CameraManager;
import com.mileno.camerasdk.Utils.MyGlobal;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the camera screens' tests share: the camera setting pointed at this machine, the camera's files, and waiting for the screens' threads. */
final class CameraTestSupport {
    private CameraTestSupport() {
    }

    /** Points the camera setting at this machine, where the stand-in camera answers, and makes the album folders as the home screen does. */
    static void prepare() {
        System.setProperty("okaa.camera", "127.0.0.1");
        MyGlobal.autoCreateDirs();
    }

    static CameraAPI api() {
        return CameraManager.getInstance().getApi();
    }

    /**
     * A file of that type on the camera (the shortest recording for videos); when there is none, the camera takes a
     * photo or a one-second recording first.
     */
    static ICatchFile fileOnCamera(ICatchFileType type) throws Exception {
        final CameraManager manager = CameraManager.getInstance();
        manager.removeHandler();
        manager.connect();
        // The link is polled, not assumed, after connect.
        waitFor("the camera", () -> manager.getApi().checkWifiConnection());
        final CameraAPI api = manager.getApi();
        if (api.getFileList(type).isEmpty()) {
            boolean image = type == ICatchFileType.ICH_TYPE_IMAGE;
            // Capturing runs inside a preview stream whose mode matches the file type asked for.
            api.startMediaStream(new ICatchMJPGStreamParam(),
                    image ? ICatchPreviewMode.ICH_STILL_PREVIEW_MODE : ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
            if (image) {
                api.capturePhoto();
            } else {
                api.startMovieRecord();
                Thread.sleep(1000);
                api.stopVideoCapture();
            }
            api.stopMediaStream();
            // A new file reaches the listing only after a while, so the listing is polled.
            waitFor("a new file", () -> !api.getFileList(type).isEmpty());
        }
        List<ICatchFile> files = api.getFileList(type);
        // An empty list has already failed in waitFor, so there is always a first file here.
        ICatchFile shortest = files.get(0);
        for (ICatchFile file : files) {
            // The smallest file stands for the shortest recording; on equal sizes the earlier file
            // is kept.
            if (file.getFileSize() < shortest.getFileSize()) {
                shortest = file;
            }
        }
        return shortest;
    }

    /** Whether the latest dialog is an alert that shows this message. */
    static boolean alertShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return false;
        }
        // The alert's own message view; a dialog built without it gives null and so no match.
        TextView text = dialog.findViewById(android.R.id.message);
        return text != null && message.equals(text.getText().toString());
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 750 rounds of 20 ms give the 15 s limit, plus the time spent idling.
        for (int i = 0; i < 750; i++) {
            // The screens post results from their threads to the main looper, which only runs
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that turns true during the last sleep still
        // passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
