// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): an MJPG preview stream of a size,
// bit rate and quality; with no arguments, 640x320.
package com.icatch.wificam.customer.type;

public class ICatchMJPGStreamParam implements ICatchStreamParam {
    private final int width;
    private final int height;
    private final int bitrate;
    private final int qSize;

    public ICatchMJPGStreamParam() {
        this(640, 320, 6000000, 50);
    }

    public ICatchMJPGStreamParam(int width, int height, int bitrate, int qSize) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.qSize = qSize;
    }

    @Override
    public String getCmdLineParam() {
        return "MJPG?W=" + width + "&H=" + height + "&BR=" + bitrate + "&Q=" + qSize;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }
}
