package dataapi;

/**
 * The engine editor's shared data: the player state and the frame and stream sizes the editor
 * pages lay their preview out with.
 */
public interface DataApi {

    /**
     * Reads the current project's storyboard into the shared state.
     */
    void load();
}
