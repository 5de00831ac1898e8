// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the camera's properties (image and video
// size, date stamp, white balance, preview cache time, and string properties by code).
package com.icatch.wificam.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards every property read and write to the in-process camera that the session reaches. While
 * the session is disconnected, reads give null, 0 or a new empty list, and writes give false. The
 * preview cache time is a fixed 400 ms whenever connected.
 */
public class ICatchWificamProperty {
    private final ICatchWificamSession session;

    ICatchWificamProperty(ICatchWificamSession session) {
        this.session = session;
    }

    public String getCurrentImageSize() {
        StandInCamera c = session.live();
        return c == null ? null : c.imageSize();
    }

    public List<String> getSupportedImageSizes() {
        StandInCamera c = session.live();
        return c == null ? new ArrayList<String>() : c.imageSizes();
    }

    public boolean setImageSize(String size) {
        StandInCamera c = session.live();
        return c != null && c.setImageSize(size);
    }

    public String getCurrentVideoSize() {
        StandInCamera c = session.live();
        return c == null ? null : c.videoSize();
    }

    public List<String> getSupportedVideoSizes() {
        StandInCamera c = session.live();
        return c == null ? new ArrayList<String>() : c.videoSizes();
    }

    public boolean setVideoSize(String size) {
        StandInCamera c = session.live();
        return c != null && c.setVideoSize(size);
    }

    public int getCurrentDateStamp() {
        StandInCamera c = session.live();
        return c == null ? 0 : c.dateStamp();
    }

    public List<Integer> getSupportedDateStamps() {
        StandInCamera c = session.live();
        return c == null ? new ArrayList<Integer>() : c.dateStamps();
    }

    public boolean setDateStamp(int value) {
        StandInCamera c = session.live();
        return c != null && c.setDateStamp(value);
    }

    public int getCurrentWhiteBalance() {
        StandInCamera c = session.live();
        return c == null ? 0 : c.whiteBalance();
    }

    public List<Integer> getSupportedWhiteBalances() {
        StandInCamera c = session.live();
        return c == null ? new ArrayList<Integer>() : c.whiteBalances();
    }

    public boolean setWhiteBalance(int value) {
        StandInCamera c = session.live();
        return c != null && c.setWhiteBalance(value);
    }

    /** The camera's own preview cache time, in ms. */
    public int getPreviewCacheTime() {
        return session.live() == null ? 0 : 400;
    }

    public String getCurrentStringPropertyValue(int propertyCode) {
        StandInCamera c = session.live();
        return c == null ? null : c.string(propertyCode);
    }

    public boolean setStringPropertyValue(int propertyCode, String value) {
        StandInCamera c = session.live();
        return c != null && c.setString(propertyCode, value);
    }
}
