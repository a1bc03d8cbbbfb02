/*
 * Declares the preview contract: an on/off mode, a frame size, and the preview state read from the
 * camera manager.
 */
package com.selterel.moblle.camera.api.preview;

import app.camera.CameraListener;

import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.ICameraMgr;
import com.selterel.moblle.camera.api.basic.BasicAPI;

public interface PreviewAPI extends CameraListener {


    /**
     * Only these two values exist; PreviewAPIImpl flips between them with (mode + 1) % 2.
     */
    int MODE_OFF = 0;
    int MODE_ON = 1;

    interface PreviewDependencies extends CameraEngineProvider {
        CameraMgr getCameraApi();
        BasicAPI getBasicApi();
    }

    ICameraMgr.PreviewState getPreviewState();

    int getMode();

    CameraFrameSize getFrameSize();

    boolean switchMode();

    void setFrameSize(CameraFrameSize frameSize);

    void updateFrameSize(CameraFrameSize frameSize);
}
