/*
 * Controls video recording through the camera manager and forwards its recording callbacks to
 * registered RecordListeners. The constructor hooks the camera callback once, so pause, resume,
 * start, stop, time and effect events reach listeners for the object's whole life. toggleRecord
 * chooses between starting and resuming based on the manager's record state. startRecord tunes
 * bitrate and frame rate from the preview benchmark before setting a timestamped output file.
 * stopRecord and discardIfEmpty act only outside the Ing state: they clear or check the clip
 * session and mark a pending cancel.
 */
package com.selterel.moblle.camera.api.record;

import app.camera.CameraListenerAdapter;

import clip.ClipSession;

import app.log.Logger;

import app.media3.MediaEnv;
import app.media3.MediaUtils;

import app.storage.StoragePaths;

import com.privatra.jallarix.common.MSize;
import com.pririvex.engine.PerfBenchmark;
import com.lorlavia.mobile.tools.service.camera.BaseMediaRecorder;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraCallback;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;
import com.selterel.moblle.camera.api.ICameraMgr;

import java.text.SimpleDateFormat;
import java.util.Date;

import jallarix.engine.base.QUtils;

public class RecordAPIImpl extends CameraListenerAdapter implements RecordAPI {

    public static final String TAG = "RecordAPIImpl";

    public Output<RecordListener> listeners = new Output<>();

    public RecordDependencies dependencies;

    public RecordAPIImpl(RecordDependencies dependencies) {
        super(0);
        this.dependencies = dependencies;
        // Registered during construction, so the camera manager must already be available from the
        // dependencies when this object is built.
        dependencies.getCameraApi().setCameraCallback(new ICameraCallback() {

            @Override
            public void onConnectCallback() {

            }

            @Override
            public void onDisconnectCallback() {

            }

            @Override
            public void onFaceDetectedCallback(boolean isDetected) {

            }

            @Override
            public void onStartPreviewCallback() {

            }

            @Override
            public void onStopPreviewCallback() {

            }

            @Override
            public void onPauseRecordCallback() {
                for (RecordListener listener : listeners) {
                    listener.onRecordPaused();
                }
            }

            @Override
            public void onTimeCallback(int time) {
                for (RecordListener listener : listeners) {
                    listener.onRecordTime(RecordAPIImpl.this.dependencies.getCameraApi().getRecordClipSession());
                }
            }

            @Override
            public void onStartRecordCallback() {
                for (RecordListener listener : listeners) {
                    listener.onRecordStarted();
                }
            }

            @Override
            public void onStopRecordCallback() {
                for (RecordListener listener : listeners) {
                    listener.onRecordStopped();
                }
            }

            @Override
            public void onResumeRecordCallback() {
                for (RecordListener listener : listeners) {
                    listener.onRecordResumed();
                }
            }

            @Override
            public void onEffectSet() {
                for (RecordListener listener : listeners) {
                    listener.onEffectSet();
                }
            }
        });
    }

    @Override
    public ICameraMgr.RecordState getRecordState() {
        return dependencies.getCameraApi().getRecordState();
    }

    @Override
    public Output<RecordAPI.RecordListener> getListeners() {
        return listeners;
    }

    @Override
    public void discardIfEmpty() {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        // only touch the clip session while not recording
        if (cameraMgr.getRecordState() != ICameraMgr.RecordState.Ing) {
            ClipSession clipSession = dependencies.getCameraApi().getRecordClipSession();
            // The session is refreshed before its clips are counted. With zero clips the recording
            // is marked as pending cancel; otherwise nothing changes.
            clipSession.refresh();
            if (clipSession.getClips().size() == 0) {
                cameraMgr.markRecordCancelPending();
            }
        }
    }

    @Override
    public ClipSession getSegments() {
        return dependencies.getCameraApi().getRecordClipSession();
    }

    /**
     * Formats the time in the default time zone with pattern yyyyMMdd_HHmmss after a Video_
     * prefix. The resolution is one second, so two calls within the same second give the same
     * name.
     */
    public static String buildVideoName(long ms) {
        Date date = new Date(ms);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "Video_" + (format.format(date));
    }

    public static String createOutputPath() {
        // The record directory is joined with no separator added, so it must already end with one
        // for the file to go inside it.
        return StoragePaths.getRecordDir() + buildVideoName(System.currentTimeMillis()) + ".mp4";
    }

    public final void startRecord() {

        final CameraMgr cameraMgr = dependencies.getCameraApi();

        if (cameraMgr.getRecorderEngine() != null) {
            BaseMediaRecorder.RecordingParameters rec = cameraMgr.getRecorderEngine().getRecordingParameters();
            // videoSize is 1 when the maximum encode size is exactly 512 and 2 otherwise.
            int videoSize = 2;
            if (MediaUtils.getMaxEncodeSize() == 512) {
                videoSize = 1;
            }
            float avgPreviewFps = PerfBenchmark.getPerf("PREVIEW_CB");

            // The default 3333 is what the formula gives at 30 frames per second, and a zero
            // benchmark keeps it. For example, a benchmark of 25 gives 100000 / 25 = 4000, which
            // is passed to the bitrate calculation as 40 and stored as a videoFPS of 40000.
            int minFrameTime = 3333;
            if (avgPreviewFps != 0.0f) {
                minFrameTime = (int) (100000f / avgPreviewFps);
            }

            MSize screenSizeNative = new MSize(0);
            screenSizeNative.width = cameraMgr.getRecorderEngine().getRecordingParameters().outVideoWidth;
            screenSizeNative.height = cameraMgr.getRecorderEngine().getRecordingParameters().outVideoHeight;

            rec.videoBitrates = QUtils.caculateVideoBitrate(MediaEnv.config.getEngine(), 4, minFrameTime / 100, screenSizeNative.width, screenSizeNative.height, videoSize, MediaUtils.getMaxEncodeSize(),3);
            rec.videoFPS = minFrameTime * 10;
        }
        // Checked again after tuning, so a missing recorder engine logs and returns without
        // setting an output file or starting.
        if (cameraMgr.getRecorderEngine() == null) {
            Logger.log(TAG, "mCameraMgr.getMediaRecorderEngine() == null");
            return;
        }
        cameraMgr.setOutputFile(createOutputPath());
        cameraMgr.startRecording(false);

    }

    /**
     * Resumes only from the Pausing state. pauseRecord below likewise pauses only from Ing, and
     * other states are left alone.
     */
    public final void resumeRecord() {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        if (cameraMgr.getRecordState() == ICameraMgr.RecordState.Pausing) {
            cameraMgr.resumeRecording(false);
        }
    }

    @Override
    public void pauseRecord() {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        if (cameraMgr.getRecordState() == ICameraMgr.RecordState.Ing) {
            cameraMgr.pauseRecording(false);
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        dependencies.getCameraApi().setAudioEnabled(enabled);
    }

    /**
     * Needs a recorder engine; copies its output width and height into a new MSize on each call.
     */
    @Override
    public MSize getRecordSize() {
        CameraMgr cameraMgr = dependencies.getCameraApi();
        MSize out = new MSize(0);
        out.width = cameraMgr.getRecorderEngine().getRecordingParameters().outVideoWidth;
        out.height = cameraMgr.getRecorderEngine().getRecordingParameters().outVideoHeight;
        return out;
    }

    @Override
    public void disableEffects() {
        dependencies.getCameraApi().stopRecording(false);
    }

    /**
     * Synchronized so two toggles cannot read the record state and act on it at once. Listeners
     * hear onRecordToggling before the switch, even when the state, such as Ing, matches no case
     * and nothing else happens.
     */
    @Override
    public synchronized void toggleRecord() {

        final ICameraMgr.RecordState recordState = dependencies.getCameraApi().getRecordState();
        for (RecordListener listener : listeners) {
            listener.onRecordToggling();
        }
        switch (recordState) {
            case None:
                startRecord();
                break;
            case Pausing:
                resumeRecord();
                break;
        }
    }

    @Override
    public void stopRecord() {
        final CameraMgr cameraMgr = dependencies.getCameraApi();
        // Acts only outside the Ing state: it clears the clip session, then marks the recording as
        // pending cancel. During active recording the call does nothing.
        if (cameraMgr.getRecordState() != ICameraMgr.RecordState.Ing) {
            dependencies.getCameraApi().getRecordClipSession().clear();
            cameraMgr.markRecordCancelPending();
        }
    }

    @Override
    public void setZoom(float progress) {
        dependencies.getCameraApi().setScale(progress);
    }

    @Override
    public float getZoom() {
        return dependencies.getCameraApi().getScale();
    }

}
