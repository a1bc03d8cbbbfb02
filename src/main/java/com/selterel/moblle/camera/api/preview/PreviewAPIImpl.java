/*
 * Keeps the preview mode and frame size and pushes changes to the camera manager. A mode switch is
 * applied by asking BasicAPI to restart the preview, which reconnects with the new mode.
 */
package com.selterel.moblle.camera.api.preview;

import app.camera.CameraListenerAdapter;

import com.selterel.moblle.camera.api.ICameraMgr;

public class PreviewAPIImpl extends CameraListenerAdapter implements PreviewAPI {

    public static final String TAG = "PreviewAPIImpl";

    public PreviewDependencies dependencies;

    public int mode = PreviewAPI.MODE_ON;
    public CameraFrameSize frameSize = CameraFrameSize.p9_16_Full;

    public PreviewAPIImpl(PreviewDependencies dependencies) {
        super(0);
        this.dependencies = dependencies;
    }

    @Override
    public boolean switchMode() {
        // Refused while the camera is disconnected, and mode stays unchanged. Otherwise (mode + 1)
        // % 2 turns 1 into 0 or 0 into 1.
        if (!dependencies.getCameraApi().isConnected()) {
            return false;
        }
        mode = (mode + 1) % 2;
        dependencies.getBasicApi().restartPreview();
        return true;
    }

    @Override
    public ICameraMgr.PreviewState getPreviewState() {
        return dependencies.getCameraApi().getPreviewState();
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public CameraFrameSize getFrameSize() {
        return frameSize;
    }

    @Override
    public void setFrameSize(CameraFrameSize frameSize) {
        // Stores and forwards the size first, then asks the manager to update the preview size.
        // updateFrameSize alone skips that second step.
        updateFrameSize(frameSize);
        dependencies.getCameraApi().updatePreviewSize(this.frameSize, false);
    }

    @Override
    public void updateFrameSize(CameraFrameSize frameSize) {
        this.frameSize = frameSize;
        dependencies.getCameraApi().setFrameSize(this.frameSize);
    }
}
