// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): what the camera says it is.
package com.icatch.wificam.customer;

public class ICatchWificamInfo {
    private final ICatchWificamSession session;

    ICatchWificamInfo(ICatchWificamSession session) {
        this.session = session;
    }

    public String getCameraProductName() {
        return session.live() == null ? null : "Stand-in 360 camera";
    }

    public String getCameraFWVersion() {
        return session.live() == null ? null : "1.0.0";
    }
}
