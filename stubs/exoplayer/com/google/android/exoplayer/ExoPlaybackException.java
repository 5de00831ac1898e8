/*
 * Stand-in for ExoPlayer r1's ExoPlaybackException: the error that the stand-in player reports.
 */
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
