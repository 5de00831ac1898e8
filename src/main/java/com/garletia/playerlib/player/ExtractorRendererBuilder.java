/*
 * Builds the renderers for one URI at once, inside buildRenderers: a single ExtractorSampleSource
 * reads through a DefaultUriDataSource and feeds both a video and an audio renderer. The renderers
 * go to PanoPlayer.onRenderers in an array indexed by TYPE_VIDEO and TYPE_AUDIO. The PanoPlayer is
 * the event listener for the sample source and the video renderer, and events arrive through its
 * main-thread handler.
 */
package com.garletia.playerlib.player;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Builds the renderers for a plain media file (MP4 and the like) at a URI: one sample source read
 * by a video and an audio renderer.
 */
public class ExtractorRendererBuilder implements PanoPlayer.RendererBuilder {
    /**
     * The allocator hands out 64 KiB segments; 256 of them make the 16 MiB buffer size requested
     * for the sample source.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(PanoPlayer player) {
        Allocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        Handler mainHandler = player.getMainHandler();
        // DefaultUriDataSource picks the reader by the URI's scheme, sending the user agent on
        // HTTP requests.
        DataSource dataSource = new DefaultUriDataSource(context, userAgent);
        // The final 0 is the event source id, the sourceId that onLoadError reports.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, player, 0);
        // 5000 is the allowed joining time in ms and 50 is the dropped-frame count after which the
        // listener is told.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, player, 50);
        // Built without a handler or listener, so the audio renderer reports no events.
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT);

        // The array has RENDERER_COUNT slots, and both are filled here.
        TrackRenderer[] renderers = new TrackRenderer[PanoPlayer.RENDERER_COUNT];
        renderers[PanoPlayer.TYPE_VIDEO] = videoRenderer;
        renderers[PanoPlayer.TYPE_AUDIO] = audioRenderer;
        player.onRenderers(renderers);
    }
}
