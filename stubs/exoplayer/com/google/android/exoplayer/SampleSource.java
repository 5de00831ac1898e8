/*
 * Stand-in for ExoPlayer r1's SampleSource: what the stand-in renderers read from their source.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

    /** Loads the media; the renderers that share a source may each call it. */
    void prepare() throws IOException;

    /** In microseconds, or ExoPlayer.UNKNOWN_TIME. */
    long getDurationUs();

    /** {width, height} of the video track, or null when there is none. */
    int[] getVideoSize();
}
