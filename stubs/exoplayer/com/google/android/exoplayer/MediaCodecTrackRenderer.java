/*
 * Stand-in for ExoPlayer r1's MediaCodecTrackRenderer: a renderer over a sample source that, when ready, tells
 * its listener that its decoder is initialized. It decodes nothing.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {

        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired, String decoderName,
                Throwable cause) {
            super(cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }

    protected final SampleSource source;
    protected final Handler eventHandler;
    private final EventListener eventListener;

    MediaCodecTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        this.source = source;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected void prepare() throws ExoPlaybackException {
        final long startedMs = SystemClock.elapsedRealtime();
        try {
            source.prepare();
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
        if (eventHandler != null && eventListener != null) {
            final long readyMs = SystemClock.elapsedRealtime();
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This stub reports the renderer's class name and the time its source took to
                    // load, where ExoPlayer reports the codec's name and the codec's own setup
                    // time.
                    eventListener.onDecoderInitialized(getClass().getSimpleName(), readyMs, readyMs - startedMs);
                }
            });
        }
    }

    @Override
    protected long getDurationUs() {
        return source.getDurationUs();
    }
}
