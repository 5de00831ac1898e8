/*
 * Decodes the camera's live preview stream with a MediaCodec and renders the decoded frames
 * straight onto a Surface. start() records the API and the surface, configures a new decoder from
 * the preview format the camera reports, and then launches a thread. That thread pulls frames,
 * queues them as decoder input and releases the decoded output to the surface. stop() signals the
 * thread and joins it, and the thread itself stops and releases the decoder once its loop ends.
 */
package com.mileno.camerasdk.Utils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchVideoFormat;
import com.mileno.camerasdk.SDK.CameraAPI;

import java.nio.ByteBuffer;

public class MyH264 {
    private static final String TAG = "h264";
    private MediaCodec decoder;
    private Surface mSurface;
    private boolean hasInit = false;
    private H264DecodeThread h264DecodeThread;
    /**
     * Size of the frame buffer the thread reuses: 1280 * 720 * 4 = 3,686,400 bytes.
     */
    private int BUFFER_LENGTH = 1280 * 720 * 4;

    /**
     * The surface must be ready before this call, because setFormat binds the decoder to it before
     * the thread starts.
     */
    public void start(CameraAPI api, Surface surface) {
        this.api = api;
        mSurface = surface;
        if (!hasInit) {
            initH264();
        }

        setFormat();
        h264DecodeThread = new H264DecodeThread();
        h264DecodeThread.start();
    }

    /**
     * Blocks until the decode thread has stopped and released the decoder, and always returns
     * true.
     */
    public boolean stop() {
        if (h264DecodeThread != null) {
            h264DecodeThread.requestExitAndWait();
            h264DecodeThread = null;
        }
        hasInit = false;

        return true;
    }

    private CameraAPI api;

    /**
     * Only the first getCsd_0_size and getCsd_1_size bytes of the codec-specific data arrays are
     * handed to the decoder, so any bytes past those sizes are ignored.
     */
    private void setFormat() {
        ICatchVideoFormat format = api.getPreviewVideoFormat();
        int w = format.getVideoW();
        int h = format.getVideoH();
        String type = format.getMineType();
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(type, w, h);
        mediaFormat.setByteBuffer("csd-0",
                ByteBuffer.wrap(format.getCsd_0(), 0, format.getCsd_0_size()));
        mediaFormat.setByteBuffer("csd-1",
                ByteBuffer.wrap(format.getCsd_1(), 0, format.getCsd_1_size()));
        mediaFormat.setInteger("durationUs", format.getDurationUs());
        mediaFormat.setInteger("max-input-size", format.getMaxInputSize());

        String ret = format.getMineType();
        decoder = null;
        try {
            decoder = MediaCodec.createDecoderByType(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passing the surface makes rendered output buffers draw there, and flag 0 configures the
        // codec as a decoder rather than an encoder.
        decoder.configure(mediaFormat, mSurface, null, 0x0);
        decoder.start();
    }

    private void initH264() {
        hasInit = true;
        myWidth = 0;
    }

    private int myWidth;

    public final int ADJUST_LAYOUT_H264 = 0x1;
    private View parent;
    private Handler handler;
    private boolean adjustLayoutH264Complete = false;
    /**
     * A timeout of 0 makes both dequeue calls return at once instead of waiting for a free buffer.
     */
    private int timeout = 0;

    private class H264DecodeThread extends Thread {
        private volatile boolean done = false;
        private MediaCodec.BufferInfo info;

        @Override
        public void run() {
            adjustLayoutH264Complete = false;
            // The input buffer array is fetched once, and every index from dequeueInputBuffer
            // points into it.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            info = new MediaCodec.BufferInfo();
            byte[] mPixel = new byte[BUFFER_LENGTH];
            ICatchFrameBuffer data = new ICatchFrameBuffer();
            data.setBuffer(mPixel);
            while (!done) {
                boolean ret = api.getNextVideoFrame(data);
                if (ret && data.getFrameSize() > 0) {
                    // With no free input slot this returns a negative index and the frame is
                    // dropped, because the next fetch overwrites the shared buffer.
                    int inIndex = decoder.dequeueInputBuffer(timeout);
                    if (inIndex >= 0) {
                        int frameSize = data.getFrameSize();
                        // Presentation time is scaled by 1,000,000 into microseconds, so 1.5
                        // becomes 1,500,000.
                        long currentPts = (long) (data.getPresentationTime() * 1000 * 1000);
                        ByteBuffer buffer = inputBuffers[inIndex];
                        // clear sets the position back to 0 so the frame is written from the start
                        // of the codec buffer.
                        buffer.clear();
                        buffer.rewind();
                        buffer.put(data.getBuffer(), 0, frameSize);
                        decoder.queueInputBuffer(inIndex, 0, frameSize,
                                currentPts, 0);
                    }

                    // Output is drained once per fetched frame even when no input slot was free,
                    // which gives the codec a chance to free slots.
                    dequeueAndRenderOutputBuffer(timeout);

                    // info is filled by the dequeueOutputBuffer call above, so end of stream is
                    // seen only after a frame was fetched.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }

            decoder.stop();
            decoder.release();
        }

        /**
         * Returns true only when an output buffer was released with rendering on, which draws it
         * to the surface. Negative status codes return false and are otherwise not acted on.
         */
        public boolean dequeueAndRenderOutputBuffer(int timeout) {
            boolean res = true;
            int outIndex = decoder.dequeueOutputBuffer(info, timeout);

            if (outIndex >= 0) {
                decoder.releaseOutputBuffer(outIndex, true);
            } else {
                res = false;
            }

            return res;
        }

        H264DecodeThread() {
            done = false;
        }

        /**
         * done is volatile, so the loop sees the change at its next check after the current frame
         * fetch returns. If the waiting thread is interrupted, the join ends early without
         * reporting it.
         */
        public void requestExitAndWait() {
            done = true;
            try {
                join();
            } catch (InterruptedException ex) {
            }
        }
    }
}
