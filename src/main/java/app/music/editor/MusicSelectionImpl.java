/*
 * Keeps the last MediaItem and range given to setSelection in public fields, along with the
 * supplied listener; camera callbacks come from CameraListenerAdapter.
 */
package app.music.editor;

import app.camera.CameraListenerAdapter;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

public class MusicSelectionImpl extends CameraListenerAdapter implements MusicSelection {
    public MusicSelectionListener listener;
    public static final String TAG = "MusicAPIImpl";
    public MusicSelectionImpl(MusicSelectionListener listener) {
        super(0);
        this.listener = listener;
    }

    public String tempFacePath = "/storage/emulated/0/LorlaVia/Engine/face_temp.data";

    public MediaItem selectedItem;
    public int selectionStart;
    public int selectionEnd;

    public MediaItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Values are stored as given, with no check that start precedes end; getSelectedItem returns
     * null until this is called.
     */
    public void setSelection(MediaItem selectedItem, int selectionStart, int selectionEnd) {
        this.selectedItem = selectedItem;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }
}
