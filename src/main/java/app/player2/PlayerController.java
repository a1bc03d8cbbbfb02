/*
 * Declares how callers drive a player: playback control, position and buffering queries, mute,
 * loop and autoplay flags, a bX config object, and the MediaSurface it renders to. Listeners are
 * attached through setters, and four nested callback interfaces define what they receive.
 * Implementations decide units, threading and state codes.
 */
package app.player2;

import com.bykv.vk.openvk.bg.bg.bg.bX.bX;

import app.render.RendererControls;

public interface PlayerController {
    boolean isPlaying();

    void setStartPosition(long startPosition);

    void seekTo(long position);

    void setBufferListener(BufferListener bufferListener);

    void setAutoPlay(boolean autoPlay);

    void setSizeListener(SizeListener sizeListener);

    long getDuration();

    boolean isLooping();

    void setMuteAfter(boolean mute, int startPosition);

    void stop();

    RendererControls getControls();

    long getCurrentPosition();

    void reset();

    boolean isMuted();

    MediaSurface getSurface();

    void setPrepareOnly(boolean autoPlay);

    boolean applyConfig(bX config);

    void setAutoReset(boolean autoReset);

    long getBufferedPosition();

    void setLooping(boolean looping);

    void setStateListener(ToggleListener stateListener);

    void start();

    void setProgressInterval(long progressInterval);

    void pause();

    void setConfig(bX config);

    long getStartPosition();

    void setMuted(boolean muted);

    int getBufferedPercent();

    int getState();

    boolean isBuffering();

    boolean isPrepared();

    /**
     * Receives a single boolean change; instances are attached through setStateListener.
     */
    public interface ToggleListener {
        void onChanged(boolean toggle);
    }

    /**
     * Reports playback transitions, plus progress as a position with a buffer value.
     */
    public interface PlaybackListener {
        void onStart();

        void onPause();

        void onResume();

        void onStop();

        void onProgress(long position, long buffer);
    }

    /**
     * Attached through setSizeListener and receives a width and height pair on each change.
     */
    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * Attached through setBufferListener; progress and update calls carry a position with a
     * percentage, while onBufferRange carries a start and end.
     */
    public interface BufferListener {
        void onBufferProgress(long position, int percent);

        void onBufferUpdate(long position, int percent);

        void onBufferStart();

        void onBufferRange(long start, long end);
    }
}
