// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the camera's live preview stream, handed
// on as decoded RGBA frames.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchStreamParam;
import com.icatch.wificam.customer.type.ICatchVideoFormat;

public class ICatchWificamPreview {
    private final ICatchWificamSession session;

    ICatchWificamPreview(ICatchWificamSession session) {
        this.session = session;
    }

    public boolean start(ICatchStreamParam param, ICatchPreviewMode mode) {
        StandInCamera c = session.live();
        return c != null && c.startStream(param, mode, ICatchWificamConfig.getInstance().previewCacheTime());
    }

    public boolean stop() {
        StandInCamera c = session.live();
        return c != null && c.stopStream();
    }

    /** The running stream's format, or null when none runs. */
    public ICatchVideoFormat getVideoFormat() {
        StandInCamera c = session.live();
        int[] size = c == null ? null : c.streamSize();
        return size == null ? null : new ICatchVideoFormat(ICatchVideoFormat.ICH_CODEC_RGBA_8888, size[0], size[1], 0);
    }

    /** Blocks until the next frame; false when no stream runs or the buffer is too small. */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer) {
        StandInCamera c = session.live();
        if (c == null) {
            StandInCamera.pause(1000 / StandInCamera.FPS);
            return false;
        }
        double[] time = new double[1];
        int size = c.nextStreamFrame(buffer.getBuffer(), time);
        if (size == 0) {
            return false;
        }
        buffer.setFrameSize(size);
        buffer.setPresentationTime(time[0]);
        return true;
    }
}
