/*
 * Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer: takes the output surface and, once its source is
 * ready, reports the video's size. It draws nothing on the surface.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public static final int MSG_SET_SURFACE = 1;

    private final EventListener eventListener;
    private Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        super(source, eventHandler, eventListener);
        this.eventListener = eventListener;
    }

    @Override
    protected void prepare() throws ExoPlaybackException {
        super.prepare();
        final int[] size = source.getVideoSize();
        if (size != null && eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This stub sends one report after prepare, with rotation 0 and pixel ratio 1
                    // whatever the media holds, where ExoPlayer reports the decoder's output
                    // format.
                    eventListener.onVideoSizeChanged(size[0], size[1], 0, 1f);
                }
            });
        }
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
