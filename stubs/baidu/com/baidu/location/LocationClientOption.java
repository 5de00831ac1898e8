// Stand-in for Baidu Location's LocationClientOption (a location service): the options that the
// stand-in LocationClient reads.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    boolean openGps;
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Battery saving locates without GPS. */
    public void setLocationMode(LocationMode mode) {
        openGps = mode != LocationMode.Battery_Saving;
    }

    /** The fix is given as the device reports it, whatever the coordinate type asked for. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 the client locates once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** "all" asks for the address with each fix. */
    public void setAddrType(String addrType) {
        needAddress = "all".equals(addrType);
    }
}
