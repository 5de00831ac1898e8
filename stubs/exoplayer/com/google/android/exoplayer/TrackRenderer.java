/*
 * Stand-in for ExoPlayer r1's TrackRenderer: what the stand-in player asks of a renderer, on its internal thread.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    /** Gets ready to play: blocks while the media loads. */
    protected abstract void prepare() throws ExoPlaybackException;

    /** The media's duration in microseconds, or ExoPlayer.UNKNOWN_TIME. */
    protected abstract long getDurationUs();

    protected void release() {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
