/*
 * Wraps an ExoPlayer. prepare marks the renderers as building and asks the RendererBuilder, which
 * calls onRenderers; that stores the video renderer, sends it the current surface and prepares the
 * ExoPlayer. getPlaybackState merges this build state with ExoPlayer's state, and
 * maybeReportPlayerState tells listeners only when the pair (playWhenReady, state) changes. The
 * stored surface and the backgrounded flag meet in pushSurface, which sends MSG_SET_SURFACE to the
 * video renderer; before renderers exist the surface is only stored.
 */
package com.garletia.playerlib.player;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.util.PlayerControl;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer whose renderers come from a RendererBuilder, and plays an online video into
 * the decode surface of a SphericalVideoPlayer. Listeners hear from it on the main thread.
 */
public class PanoPlayer implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener,
        ExtractorSampleSource.EventListener {

    /**
     * Builds the renderers and hands them to {@link #onRenderers}.
     */
    public interface RendererBuilder {
        void buildRenderers(PanoPlayer player);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);
        void onError(Exception e);
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface InfoListener {
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public interface InternalErrorListener {
        void onLoadError(int sourceId, IOException e);
    }

    /**
     * RENDERER_COUNT sizes both the ExoPlayer and the builder's array; TYPE_VIDEO and TYPE_AUDIO
     * are its slots.
     */
    public static final int RENDERER_COUNT = 2;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    /**
     * IDLE before prepare and after release or an error, BUILDING from prepare until onRenderers,
     * and BUILT after that.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    private final Handler mainHandler;
    /**
     * A copy-on-write list lets listeners be added while a notification loop runs; each loop sees
     * a snapshot.
     */
    private final CopyOnWriteArrayList<Listener> listeners;

    private int rendererBuildingState;
    private int lastReportedPlaybackState;
    private boolean lastReportedPlayWhenReady;

    private Surface surface;
    private TrackRenderer videoRenderer;
    private Format videoFormat;
    private boolean backgrounded;

    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;

    public PanoPlayer(Context context, RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        // 1000 ms of buffer before playback starts, and 5000 ms after a rebuffer.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        player.addListener(this);
        playerControl = new PlayerControl(player);
        // Renderers get this handler through getMainHandler, so their events arrive on the main
        // thread.
        mainHandler = new Handler(context.getMainLooper());
        listeners = new CopyOnWriteArrayList<>();
        // Starting from IDLE lets the first prepare report PREPARING as a change.
        lastReportedPlaybackState = ExoPlayer.STATE_IDLE;
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    }

    public MediaController.MediaPlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface(false);
    }

    /**
     * Returns once the video renderer has let go of the surface.
     */
    public void blockingClearSurface() {
        surface = null;
        pushSurface(true);
    }

    /**
     * The video's format once its size is known, else null.
     */
    public Format getFormat() {
        return videoFormat;
    }

    /**
     * A backgrounded player keeps playing without its surface.
     */
    public void setBackgrounded(boolean backgrounded) {
        // The same value returns early, so nothing is sent to the renderer.
        if (this.backgrounded == backgrounded) {
            return;
        }
        this.backgrounded = backgrounded;
        pushSurface(false);
    }

    public boolean getBackgrounded() {
        return backgrounded;
    }

    public void prepare() {
        // Cleared so a second prepare neither reports the old size nor pushes a surface to the old
        // renderer.
        videoFormat = null;
        videoRenderer = null;
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        // Reported before the build, so listeners see PREPARING even when the builder calls
        // onRenderers synchronously.
        maybeReportPlayerState();
        rendererBuilder.buildRenderers(this);
    }

    /* package */ void onRenderers(TrackRenderer[] renderers) {
        videoRenderer = renderers[TYPE_VIDEO];
        // Pushes whatever surface was set before the renderers existed.
        pushSurface(false);
        player.prepare(renderers);
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    /* package */ Handler getMainHandler() {
        return mainHandler;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        // Resetting to IDLE stops getPlaybackState from reporting PREPARING.
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        surface = null;
        player.release();
    }

    private int getPlaybackState() {
        // For example BUILDING gives PREPARING whatever ExoPlayer says, BUILT with ExoPlayer IDLE
        // also gives PREPARING, and any other pair gives ExoPlayer's own state.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }
        int playerState = player.getPlaybackState();
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT && playerState == ExoPlayer.STATE_IDLE) {
            // the renderers are built and the player has yet to start on them
            return ExoPlayer.STATE_PREPARING;
        }
        return playerState;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        maybeReportPlayerState();
    }

    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        // Back to IDLE, so getPlaybackState passes ExoPlayer's state through instead of PREPARING.
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onError(exception);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Id "0" (TYPE_VIDEO), no MIME type, the decoded size, and -1 for frame rate, channels,
        // sample rate and bitrate.
        videoFormat = new Format(Integer.toString(TYPE_VIDEO), null, width, height, -1, -1, -1, -1);
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
        }
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        if (internalErrorListener != null) {
            internalErrorListener.onLoadError(sourceId, e);
        }
    }

    private void maybeReportPlayerState() {
        boolean playWhenReady = player.getPlayWhenReady();
        int playbackState = getPlaybackState();
        // Repeated callbacks with the same pair reach no listener; the pair is stored only after a
        // report.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    private void pushSurface(boolean blockForMessageDelivery) {
        // Before onRenderers there is no renderer to send to.
        if (videoRenderer == null) {
            return;
        }
        // While backgrounded, null is sent and the stored surface is kept, ready to be sent again
        // when backgrounded turns false.
        Surface target = backgrounded ? null : surface;
        if (blockForMessageDelivery) {
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, target);
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, target);
        }
    }
}
