// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the format of a video stream.
// The stand-in camera streams RGBA frames (codec 134) with no codec-specific data.
package com.icatch.wificam.customer.type;

public class ICatchVideoFormat {
    public static final int ICH_CODEC_RGBA_8888 = 134;
    public static final int ICH_CODEC_H264 = 41;

    private final int codec;
    private final int width;
    private final int height;
    private final int durationUs;

    public ICatchVideoFormat(int codec, int width, int height, int durationUs) {
        this.codec = codec;
        this.width = width;
        this.height = height;
        this.durationUs = durationUs;
    }

    public int getCodec() {
        return codec;
    }

    public int getVideoW() {
        return width;
    }

    public int getVideoH() {
        return height;
    }

    public String getMineType() {
        return codec == ICH_CODEC_H264 ? "video/avc" : "video/raw";
    }

    public byte[] getCsd_0() {
        return new byte[0];
    }

    public int getCsd_0_size() {
        return 0;
    }

    public byte[] getCsd_1() {
        return new byte[0];
    }

    public int getCsd_1_size() {
        return 0;
    }

    public int getDurationUs() {
        return durationUs;
    }

    public int getMaxInputSize() {
        return width * height * 4;
    }
}
