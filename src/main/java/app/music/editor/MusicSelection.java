/*
 * Combines CameraListener with storing and returning a selected MediaItem plus effect start and
 * end values.
 */
package app.music.editor;

import app.camera.CameraListener;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

public interface MusicSelection extends CameraListener {

    interface MusicSelectionListener extends CameraEngineProvider {
    }

    void setSelection(MediaItem mediaItem, int effectStart, int effectEnd);
    MediaItem getSelectedItem();
}
