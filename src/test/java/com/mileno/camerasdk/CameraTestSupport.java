package com.mileno.camerasdk;

import android.os.Looper;

import com.mileno.camerasdk.Utils.MyGlobal;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the camera screens' tests share: the camera setting pointed at this machine, and waiting for the screens' threads. */
final class CameraTestSupport {
    private CameraTestSupport() {
    }

    /** Points the camera setting at this machine, where the stand-in camera answers, and makes the album folders as the home screen does. */
    static void prepare() {
        System.setProperty("okaa.camera", "127.0.0.1");
        MyGlobal.autoCreateDirs();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
