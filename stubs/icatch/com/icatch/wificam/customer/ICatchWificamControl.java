// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the camera's controls (battery, card,
// capture, recording, format).
package com.icatch.wificam.customer;

public class ICatchWificamControl {
    private final ICatchWificamSession session;

    ICatchWificamControl(ICatchWificamSession session) {
        this.session = session;
    }

    public int getCurrentBatteryLevel() {
        StandInCamera c = session.live();
        return c == null ? 0 : c.battery();
    }

    /** The stand-in camera always has its card in. */
    public boolean isSDCardExist() {
        return session.live() != null;
    }

    public int getFreeSpaceInImages() {
        StandInCamera c = session.live();
        return c == null ? 0 : c.freeImages();
    }

    public int getRemainRecordingTime() {
        StandInCamera c = session.live();
        return c == null ? 0 : c.remainRecordingSeconds();
    }

    public boolean capturePhoto() {
        StandInCamera c = session.live();
        return c != null && c.capturePhoto();
    }

    public boolean startMovieRecord() {
        StandInCamera c = session.live();
        return c != null && c.startRecording();
    }

    public boolean stopMovieRecord() {
        StandInCamera c = session.live();
        return c != null && c.stopRecording();
    }

    public boolean formatStorage() {
        StandInCamera c = session.live();
        return c != null && c.format();
    }
}
