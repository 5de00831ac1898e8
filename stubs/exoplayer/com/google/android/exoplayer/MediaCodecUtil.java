/*
 * Stand-in for ExoPlayer r1's MediaCodecUtil: only the exception type that the player's error handling names.
 */
package com.google.android.exoplayer;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
    }
}
