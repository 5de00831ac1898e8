// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): one event sent by the camera.
package com.icatch.wificam.customer.type;

public class ICatchEvent {
    private final int intValue1;
    private final double doubleValue1;

    public ICatchEvent(int intValue1, double doubleValue1) {
        this.intValue1 = intValue1;
        this.doubleValue1 = doubleValue1;
    }

    public int getIntValue1() {
        return intValue1;
    }

    public double getDoubleValue1() {
        return doubleValue1;
    }
}
