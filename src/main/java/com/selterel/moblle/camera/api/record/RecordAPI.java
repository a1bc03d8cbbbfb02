/*
 * Declares recording control: start and resume through toggling, pause, stop and discard, plus
 * audio, zoom, record size and clip session access. RecordListeners are told of recording state
 * changes, elapsed time and effect events.
 */
package com.selterel.moblle.camera.api.record;

import com.privatra.jallarix.common.MSize;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.ICameraMgr;

import app.camera.CameraListener;

import clip.ClipSession;

public interface RecordAPI extends CameraListener {

    interface RecordDependencies extends CameraEngineProvider {
        CameraMgr getCameraApi();
    }

    interface RecordListener {
        void onRecordStopped();

        void onRecordResumed();

        void onRecordStarted();

        void onRecordToggling();

        void onRecordPaused();

        void onRecordTime(ClipSession clipSession);

        void onEffectSet();
    }

    Output<RecordListener> getListeners();

    ICameraMgr.RecordState getRecordState();

    /**
     * The implementation acts only when not recording, and marks a pending cancel if the clip
     * session holds no clips.
     */
    void discardIfEmpty();

    ClipSession getSegments();

    void stopRecord();

    void setAudioEnabled(boolean enabled);

    MSize getRecordSize();

    void disableEffects();

    void toggleRecord();

    void pauseRecord();

    void setZoom(float progress);

    float getZoom();
}
