/*
 * Stand-in for ExoPlayer r1's player: a plain one. Its renderers get ready on an internal thread (the sample
 * source loads the media there); then it is READY and its position runs with the clock while it plays, up to
 * the media's duration (ENDED). It decodes nothing. Listeners hear from it on the thread that built it.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

final class ExoPlayerImpl implements ExoPlayer {

    private final Handler eventHandler;
    private final HandlerThread internalThread;
    private final Handler internalHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = UNKNOWN_TIME;
    private long positionMs;
    // the clock time at which positionMs was taken while playing, or -1 when the position stands still
    private long positionTakenAtMs = -1;
    private int preparation;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            takePosition();
            setState(STATE_ENDED);
        }
    };

    ExoPlayerImpl() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        internalThread = new HandlerThread("ExoPlayerImplInternal");
        internalThread.start();
        internalHandler = new Handler(internalThread.getLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        final TrackRenderer[] prepared = renderers;
        final int attempt = ++preparation;
        this.renderers = renderers;
        durationMs = UNKNOWN_TIME;
        setState(STATE_PREPARING);
        internalHandler.post(new Runnable() {
            @Override
            public void run() {
                long durationUs = UNKNOWN_TIME;
                ExoPlaybackException error = null;
                try {
                    for (TrackRenderer renderer : prepared) {
                        renderer.prepare();
                        durationUs = Math.max(durationUs, renderer.getDurationUs());
                    }
                } catch (ExoPlaybackException e) {
                    error = e;
                }
                final long duration = durationUs == UNKNOWN_TIME ? UNKNOWN_TIME : durationUs / 1000;
                final ExoPlaybackException failure = error;
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (attempt != preparation) {
                            return;
                        }
                        if (failure != null) {
                            for (Listener listener : listeners) {
                                listener.onPlayerError(failure);
                            }
                            setState(STATE_IDLE);
                        } else {
                            durationMs = duration;
                            // This stub goes straight from PREPARING to READY and never reports
                            // STATE_BUFFERING, which ExoPlayer reports while it waits for media
                            // data.
                            setState(STATE_READY);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            takePosition();
            this.playWhenReady = playWhenReady;
            setState(playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        takePosition();
        this.positionMs = durationMs == UNKNOWN_TIME ? Math.max(0, positionMs)
                : Math.max(0, Math.min(positionMs, durationMs));
        setState(playbackState == STATE_ENDED ? STATE_READY : playbackState);
    }

    @Override
    public void release() {
        preparation++;
        eventHandler.removeCallbacks(endOfMedia);
        final TrackRenderer[] released = renderers;
        internalHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TrackRenderer renderer : released) {
                    renderer.release();
                }
            }
        });
        internalThread.quitSafely();
        playbackState = STATE_IDLE;
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        internalHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        if (Looper.myLooper() == internalThread.getLooper()) {
            deliver(target, messageType, message);
            return;
        }
        final CountDownLatch delivered = new CountDownLatch(1);
        boolean posted = internalHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
                delivered.countDown();
            }
        });
        if (posted) {
            try {
                delivered.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (positionTakenAtMs < 0) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - positionTakenAtMs;
        return durationMs == UNKNOWN_TIME ? position : Math.min(position, durationMs);
    }

    @Override
    public int getBufferedPercentage() {
        // This stub gives a fixed 100 once READY or ENDED and 0 otherwise, where ExoPlayer works
        // the percentage out from the buffered position against the duration.
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? 100 : 0;
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (final ExoPlaybackException e) {
            // In this stub only the listeners hear of the failure and the playback state stays as
            // it was, while in ExoPlayer an error from a message also stops playback and returns
            // to IDLE.
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Listener listener : listeners) {
                        listener.onPlayerError(e);
                    }
                }
            });
        }
    }

    private void takePosition() {
        positionMs = getCurrentPosition();
        positionTakenAtMs = -1;
    }

    /** Sets the state, starts or stops the clock to match and tells the listeners. */
    private void setState(int state) {
        playbackState = state;
        eventHandler.removeCallbacks(endOfMedia);
        if (state == STATE_READY && playWhenReady) {
            takePosition();
            positionTakenAtMs = SystemClock.elapsedRealtime();
            if (durationMs != UNKNOWN_TIME) {
                eventHandler.postDelayed(endOfMedia, durationMs - positionMs);
            }
        } else {
            takePosition();
        }
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
