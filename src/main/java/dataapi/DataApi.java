package dataapi;

import app.engine2.ClipParams;
import app.engine2.EngineState;

/**
 * The engine editor's shared data: the player state and the frame and stream sizes the editor
 * pages lay their preview out with.
 */
public interface DataApi {

    /**
     * Reads the current project's storyboard into the shared state.
     */
    void load();

    /** Player state and the frame, stream and window sizes; the same object on every call. */
    EngineState getSizeInfo();

    /** The clip the editor was opened with (source, trim, crop); the same object on every call. */
    ClipParams getClipParams();
}
