/*
 * Stand-in for ExoPlayer r1's MediaCodecAudioTrackRenderer: gets ready with its source and plays no sound.
 */
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        // The codec selector is ignored; ExoPlayer picks the audio decoder with it.
        super(source, null, null);
    }
}
