/*
 * Stand-in for ExoPlayer r1's chunk Format: the format of a media stream (only what the player reads).
 */
package com.google.android.exoplayer.chunk;

public class Format {

    public final String id;
    public final String mimeType;
    public final int width;
    public final int height;

    public Format(String id, String mimeType, int width, int height, float frameRate, int numChannels,
            int audioSamplingRate, int bitrate) {
        // frameRate, numChannels, audioSamplingRate and bitrate are dropped here; ExoPlayer's
        // Format keeps them as fields.
        this.id = id;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
