package player;

import android.graphics.Rect;

/**
 * Hears the engine player's state as EngineState records it: progress, total length, playing,
 * the preview window and the stream size.
 */
public interface PlayerEventListener {

    void onTotalProgressChanged(int totalProgress);

    void onCoverProgressChanged(int coverProgress);

    void onPlayStateChanged(boolean isPlaying);

    void onVideoWindowChanged(Rect rect);

    void onFrameSizeChanged(int width, int height);

    void onProgressChanged(int progress);
}
