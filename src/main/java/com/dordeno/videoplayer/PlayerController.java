/*
 * Defines the contract for a video player controller: playback control, configuration of source,
 * size, looping and seek mode, and attaching or releasing the view it renders into. Player events
 * come back through PlayerEventListener, registered with setEventListener. Playback and UI
 * requests come back through PlaybackCallback, registered with setCallback.
 */
package com.dordeno.videoplayer;

import android.media.MediaPlayer;
import android.view.View;

public abstract class PlayerController {
    public PlayerController() {
    }

    /**
     * The int argument is ignored, so this constructor behaves the same as the no-argument one.
     */
    public PlayerController(int i) {
    }

    public abstract boolean isPlaying();

    public abstract void stop();

    public abstract void play();

    public abstract void showView();

    public abstract void pause();

    public abstract void seekTo(int msec);

    public abstract void setFineSeekAble(boolean fineSeekAble);

    public abstract void setFullScreenVisible(boolean visible);

    public abstract void setLooping(boolean isLoop);

    public abstract void setEventListener(PlayerEventListener listener);

    public abstract void setCallback(PlaybackCallback callback);

    public abstract void setVideoSize(int width, int height);

    public abstract void setVideoSource(String path);

    public abstract void attachView(View view);

    public abstract void release();

    /**
     * Receives changes in player and render state, including the MediaPlayer once its video size
     * is known.
     */
    public interface PlayerEventListener {
        void onBufferingEnd();

        void onStartPending(boolean isPrepared);

        void onVideoStarted();

        void onRenderStart();

        void onCompletion();

        void onPlaybackReset();

        void onVideoSizeReady(MediaPlayer mp);

        void onBufferStart();

        void onResetRequested();
    }

    /**
     * hasListener lets a controller ask whether anything further up is listening before it
     * forwards these requests.
     */
    public interface PlaybackCallback {
        void onProgress(int percentage);

        boolean hasListener();

        void onPlayRequested();

        void onStop();

        void onBuffering(int percent);

        void onRelease();

        void onFullscreenClick();
    }
}
