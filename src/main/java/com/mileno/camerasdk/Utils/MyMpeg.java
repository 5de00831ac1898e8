/*
 * Pulls preview frames from the camera on a background thread and passes them to a consumer
 * through a small queue. start() reads the frame size from the preview format and starts the
 * thread only if none is running. getVideoFrame() polls without blocking and returns null when the
 * queue is empty, and stop() joins the thread.
 */
package com.mileno.camerasdk.Utils;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchVideoFormat;
import com.mileno.camerasdk.SDK.CameraAPI;

import java.util.concurrent.LinkedBlockingQueue;

public class MyMpeg {
    private static final String TAG = "mpeg";
    private LinkedBlockingQueue videoFrames;
    private VideoThread videoThread;
    private CameraAPI api;
    private ICatchWificamPreview previewStreamControl;

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    /**
     * These keep their earlier values, or 0, when the preview format is null, and they size every
     * frame buffer.
     */
    public int frameWidth, frameHeight;

    public boolean isThreadRunning() {
        return (videoThread != null);
    }

    public void start(CameraAPI api) {
        this.api = api;
        // Each start replaces the queue, so frames the consumer has not taken yet are discarded.
        videoFrames = new LinkedBlockingQueue();
        ICatchVideoFormat format = api.getPreviewVideoFormat();
        if (format != null) {
            frameWidth = format.getVideoW();
            frameHeight = format.getVideoH();
        }

        if (videoThread == null) {
            videoThread = new VideoThread();
            videoThread.start();
        }

    }

    public void stop() {
        if (videoThread != null) {
            videoThread.requestExitAndWait();
            videoThread = null;
        }
    }

    public ICatchFrameBuffer getVideoFrame() {
        synchronized (this) {
            return (ICatchFrameBuffer) videoFrames.poll();
        }
    }

    private class VideoThread extends Thread {
        private volatile boolean done;

        VideoThread() {
            super();
            done = false;
        }

        @Override
        public void run() {
            // Buffer size is width * height * 4, for example 640 * 480 * 4 = 1,228,800 bytes.
            ICatchFrameBuffer frame = new ICatchFrameBuffer(frameWidth * frameHeight * 4);
            while (!done) {
                boolean ret = api.getNextVideoFrame(frame);
                int size = 0;
                if (frame != null) {
                    size = frame.getFrameSize();
                }

                if (ret && size != 0) {
                    synchronized (this) {
                        // Once more than ten frames are waiting, the whole backlog is dropped
                        // before the new frame is added. The queue therefore never holds more than
                        // eleven frames, and a slow consumer loses older frames instead of using
                        // more memory.
                        if (videoFrames.size() > 10) {
                            videoFrames.clear();
                            Log.d(TAG, "videoFrames.size > 10, auto clear.");
                        }
                        try {
                            videoFrames.put(frame);
                            // A fresh buffer is made only after a successful put, so queued frames
                            // are never overwritten; if put throws, the same buffer is reused.
                            frame = new ICatchFrameBuffer(frameWidth * frameHeight * 4);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

        }

        public void requestExitAndWait() {
            done = true;
            try {
                join();
            } catch (InterruptedException ex) {
            }
        }

    }
}
