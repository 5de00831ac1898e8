// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): a session with the camera at an address
// (only the stand-in camera, at a loopback address, answers), its clients and its event listeners.
package com.icatch.wificam.customer;

public class ICatchWificamSession {
    private volatile StandInCamera camera;
    private volatile boolean open;

    public boolean prepareSession(String ipAddress, String username, String password) {
        StandInCamera found = StandInCamera.at(ipAddress);
        if (found == null || !found.isOn()) {
            return false;
        }
        camera = found;
        open = true;
        return true;
    }

    public boolean checkConnection() {
        StandInCamera c = camera;
        return open && c != null && c.isOn();
    }

    public boolean destroySession() {
        boolean was = open;
        open = false;
        return was;
    }

    /** The camera while the session is connected, else null. */
    StandInCamera live() {
        return checkConnection() ? camera : null;
    }

    public ICatchWificamControl getControlClient() {
        return new ICatchWificamControl(this);
    }

    public ICatchWificamPreview getPreviewClient() {
        return new ICatchWificamPreview(this);
    }

    public ICatchWificamPlayback getPlaybackClient() {
        return new ICatchWificamPlayback(this);
    }

    public ICatchWificamVideoPlayback getVideoPlaybackClient() {
        return new ICatchWificamVideoPlayback(this);
    }

    public ICatchWificamProperty getPropertyClient() {
        return new ICatchWificamProperty(this);
    }

    public ICatchWificamInfo getInfoClient() {
        return new ICatchWificamInfo(this);
    }

    public boolean addEventListener(int eventId, ICatchWificamListener listener) {
        StandInCamera c = live();
        if (c == null) {
            return false;
        }
        c.addListener(eventId, listener);
        return true;
    }

    /** Also after the session has ended, so that a listener never outlives its owner. */
    public boolean delEventListener(int eventId, ICatchWificamListener listener) {
        StandInCamera c = camera;
        return c != null && c.removeListener(eventId, listener);
    }
}
