/*
 * Implements PanoPlayer's three listener interfaces and writes each callback to logcat under one
 * tag, errors at error level and the rest at debug. startSession records elapsedRealtime, and most
 * later entries carry the seconds since then to two decimals. Without startSession the start time
 * stays 0, so the times read as seconds since boot.
 */
package com.garletia.playerlib.player;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer.ExoPlayer;

import java.io.IOException;
import java.util.Locale;

/**
 * Logs a PanoPlayer's events, with the time since the session started, for debugging.
 */
public class EventLogger implements PanoPlayer.Listener, PanoPlayer.InfoListener,
        PanoPlayer.InternalErrorListener {
    private static final String TAG = "EventLogger";

    private long sessionStartTimeMs;

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        // The start entry always shows a literal 0.
        Log.d(TAG, "start [0]");
    }

    public void endSession() {
        Log.d(TAG, "end [" + getSessionTimeString() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        // For example a READY state with playWhenReady true, 3.5 s in, logs "state [3.50, true,
        // R]".
        Log.d(TAG, "state [" + getSessionTimeString() + ", " + playWhenReady + ", " + getStateString(state) + "]");
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "playerFailed [" + getSessionTimeString() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // This entry carries no session time.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + ", " + unappliedRotationDegrees + ", "
                + pixelWidthHeightRatio + "]");
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        Log.d(TAG, "decoderInitialized [" + getSessionTimeString() + ", " + decoderName + "]");
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        Log.e(TAG, "internalError [" + getSessionTimeString() + ", loadError]", e);
    }

    /**
     * One-letter codes for the ExoPlayer states; any other value logs "?".
     */
    private String getStateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_PREPARING:
                return "P";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }

    private String getSessionTimeString() {
        // For example 1234 ms elapsed gives 1.234 s, printed "1.23"; Locale.US keeps the decimal
        // point a dot whatever the device locale.
        return String.format(Locale.US, "%.2f", (SystemClock.elapsedRealtime() - sessionStartTimeMs) / 1000f);
    }
}
