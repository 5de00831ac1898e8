/*
 * Wraps one Android MediaPlayer that is created in the constructor and shared with a
 * LocalMediaControl, so calls made through either object act on the same player. A caller sets a
 * Surface and then passes a Uri to prepareVideo. Preparation runs asynchronously, and playback
 * starts by itself once the player reports it is prepared, looping at the end. release frees the
 * player, and the same instance cannot be prepared again afterwards.
 */
package com.garletia.playerlib.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public class LocalMediaPlayer {
    private final LocalMediaControl playerControl;
    private Context mContext;
    private Surface mSurface;
    private MediaPlayer videoPlayerInternal;

    public LocalMediaPlayer(Context context) {
        mContext = context;

        videoPlayerInternal = new MediaPlayer();
        // The control receives a reference to this same player, so it must not be used after
        // release.
        playerControl = new LocalMediaControl(videoPlayerInternal);
    }

    public LocalMediaControl getPlayerControl() {
        return playerControl;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        videoPlayerInternal.setSurface(mSurface);
    }

    /**
     * Both values are 0 until the player knows the video size, for example before preparation
     * completes.
     */
    public int[] getSize() {
        int[] videoSize = new int[2];
        videoSize[0] = videoPlayerInternal.getVideoWidth();
        videoSize[1] = videoPlayerInternal.getVideoHeight();
        return videoSize;
    }

    public void seekTo(long time) {
        // The long is narrowed to the int milliseconds that MediaPlayer.seekTo takes.
        videoPlayerInternal.seekTo((int) time);
    }

    public void prepareVideo(Uri path) {
        try {
            videoPlayerInternal.setAudioStreamType(AudioManager.STREAM_MUSIC);
            videoPlayerInternal.setDataSource(mContext, path, null);
            videoPlayerInternal.setLooping(true);
            videoPlayerInternal.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    play();
                }
            });
            videoPlayerInternal.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

            // This returns at once, and the prepared listener set above then calls play.
            videoPlayerInternal.prepareAsync();
        } catch (IOException e) {
        }
    }

    public void play() {
        // The isPlaying check makes repeated calls harmless, including the one from the prepared
        // listener.
        if (!videoPlayerInternal.isPlaying()) {
            videoPlayerInternal.start();
        }
    }

    public void release() {
        videoPlayerInternal.release();
        mSurface = null;
    }
}
