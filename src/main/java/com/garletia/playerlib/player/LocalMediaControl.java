/*
 * Adapts an android.media.MediaPlayer to MediaController.MediaPlayerControl: playback calls and
 * positions in milliseconds go straight through to the player, while buffering and capability
 * queries return fixed answers.
 */
package com.garletia.playerlib.player;

import android.media.MediaPlayer;
import android.widget.MediaController;

/**
 * Lets a MediaController drive an android.media.MediaPlayer.
 */
public class LocalMediaControl implements MediaController.MediaPlayerControl {
    private final MediaPlayer mediaPlayer;

    public LocalMediaControl(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so the controller shows no buffered range.
        return 0;
    }

    @Override
    public boolean canPause() {
        // Pause and both seek directions are always reported as allowed, so the controller enables
        // all of its buttons.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }
}
