// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): plays one of the camera's recordings over
// the session: caching events, then RGBA frames (the recording's scene, rendered again from its seed) and PCM
// sound paced by the clock, pause, resume, seek, and the end event.
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.type.ICatchAudioFormat;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchVideoFormat;

public class ICatchWificamVideoPlayback {
    private static final int CACHE_MS = 300;
    private static final int RATE = 16000;
    private static final int SAMPLES = 1024;

    private final ICatchWificamSession session;
    private StandInCamera camera;
    private StandInCamera.Entry movie;
    // the position, in seconds, at wall time `since`; since < 0 while paused
    private double position;
    private long since = -1;
    private int videoFrame, audioFrame;
    private boolean ended;

    ICatchWificamVideoPlayback(ICatchWificamSession session) {
        this.session = session;
    }

    /** Starts playing a recording: it caches for a moment (caching events), then plays from the start. */
    public boolean play(ICatchFile file) {
        final StandInCamera c = session.live();
        final StandInCamera.Entry entry = c == null ? null : c.find(file.getFileHandle());
        if (entry == null || entry.file.getFileType() != ICatchFileType.ICH_TYPE_VIDEO) {
            return false;
        }
        synchronized (this) {
            camera = c;
            movie = entry;
            ended = false;
            at(0, System.currentTimeMillis() + CACHE_MS);
        }
        c.send(StandInCamera.EVENT_VIDEO_PLAYBACK_CACHING_CHANGED, 1, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int percent = 0; percent <= 100; percent += 25) {
                    c.send(StandInCamera.EVENT_VIDEO_PLAYBACK_CACHING_PROGRESS, percent, percent / 100.0);
                    StandInCamera.pause(CACHE_MS / 4);
                }
                c.send(StandInCamera.EVENT_VIDEO_PLAYBACK_CACHING_CHANGED, 2, 0);
            }
        }, "camera-caching").start();
        return true;
    }

    public synchronized boolean stop() {
        boolean was = movie != null;
        movie = null;
        return was;
    }

    public synchronized boolean pause() {
        if (movie == null || since < 0) {
            return false;
        }
        position = now();
        since = -1;
        return true;
    }

    public synchronized boolean resume() {
        if (movie == null || since >= 0) {
            return false;
        }
        at(position, System.currentTimeMillis());
        return true;
    }

    public synchronized boolean seek(double seconds) {
        if (movie == null || seconds < 0 || seconds >= movie.seconds) {
            return false;
        }
        boolean paused = since < 0;
        at(seconds, System.currentTimeMillis());
        if (paused) {
            since = -1;
        }
        ended = false;
        return true;
    }

    public synchronized double getLength() {
        return movie == null ? 0 : movie.seconds;
    }

    /** The stream's format; 0x0 until a recording plays. */
    public synchronized ICatchVideoFormat getVideoFormat() {
        if (movie == null) {
            return new ICatchVideoFormat(ICatchVideoFormat.ICH_CODEC_RGBA_8888, 0, 0, 0);
        }
        return new ICatchVideoFormat(ICatchVideoFormat.ICH_CODEC_RGBA_8888, StandInCamera.STREAM_WIDTH,
                StandInCamera.STREAM_HEIGHT, (int) (movie.seconds * 1000000));
    }

    public ICatchAudioFormat getAudioFormat() {
        return new ICatchAudioFormat(RATE, 1, 16);
    }

    /** Blocks until the next frame is due; false while paused, caching, stopped or at the end (sent once). */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer) {
        int w = StandInCamera.STREAM_WIDTH, h = StandInCamera.STREAM_HEIGHT;
        double pts = next(true);
        StandInCamera.Entry entry;
        StandInCamera c;
        synchronized (this) {
            entry = movie;
            c = camera;
        }
        if (pts < 0 || entry == null || buffer.getBuffer() == null || buffer.getBuffer().length < w * h * 4) {
            return false;
        }
        StandInCamera.rgba(c.scene(w, h, pts, entry.seed), buffer.getBuffer());
        buffer.setFrameSize(w * h * 4);
        buffer.setPresentationTime(pts);
        return true;
    }

    /** The same for the sound: blocks of 1024 16-bit mono samples at 16 kHz, a soft tone. */
    public boolean getNextAudioFrame(ICatchFrameBuffer buffer) {
        double pts = next(false);
        byte[] out = buffer.getBuffer();
        if (pts < 0 || out == null || out.length < SAMPLES * 2) {
            return false;
        }
        for (int i = 0; i < SAMPLES; i++) {
            short sample = (short) (2000 * Math.sin(2 * Math.PI * 440 * (pts + i / (double) RATE)));
            out[i * 2] = (byte) sample;
            out[i * 2 + 1] = (byte) (sample >> 8);
        }
        buffer.setFrameSize(SAMPLES * 2);
        buffer.setPresentationTime(pts);
        return true;
    }

    /**
     * Waits until the next video frame (or sound block) is due and takes it: its time in seconds, or -1 when
     * none is (paused, caching, stopped, or the end, which sends the end event once).
     */
    private double next(boolean video) {
        while (true) {
            long wait;
            synchronized (this) {
                if (movie == null || since < 0) {
                    break;
                }
                double pts = video ? videoFrame / (double) StandInCamera.FPS : audioFrame * SAMPLES / (double) RATE;
                if (pts >= movie.seconds) {
                    if (!ended) {
                        ended = true;
                        camera.send(StandInCamera.EVENT_VIDEO_STREAM_PLAYING_ENDED, 0, 0);
                    }
                    break;
                }
                long clock = System.currentTimeMillis();
                if (since > clock) {
                    wait = since - clock;
                } else {
                    double now = now();
                    if (pts <= now) {
                        if (video) {
                            videoFrame++;
                        } else {
                            audioFrame++;
                        }
                        return pts;
                    }
                    wait = Math.max(1, (long) ((pts - now) * 1000));
                }
            }
            if (wait > 1000 / StandInCamera.FPS) {
                break;
            }
            StandInCamera.pause(wait);
        }
        StandInCamera.pause(1000 / StandInCamera.FPS);
        return -1;
    }

    private void at(double seconds, long wallTime) {
        position = seconds;
        since = wallTime;
        videoFrame = (int) Math.ceil(seconds * StandInCamera.FPS);
        audioFrame = (int) Math.ceil(seconds * RATE / SAMPLES);
    }

    /** The position now, in seconds; the position where it starts while still caching. */
    private double now() {
        if (since < 0) {
            return position;
        }
        return position + Math.max(0, System.currentTimeMillis() - since) / 1000.0;
    }
}
