/*
 * Keeps the fields that concrete recorders read and write: output path, encoding parameters,
 * preview objects, state flags and orientation values. The concrete methods here only store or
 * return a field, with no checks and no effect on the camera. getRecordingParameters returns
 * whatever a subclass has put in mRecordingParams, which is null until then. The two int-returning
 * orientation setters always return 0.
 */
package com.lorlavia.mobile.tools.service.camera;

import android.os.Handler;

/**
 * The state and the orientation bookkeeping every camera recorder shares; the engine-specific
 * work (connect, preview, record) is left to the subclass.
 */
public abstract class BaseMediaRecorder {

    /** How a recording is encoded and written. */
    public static class RecordingParameters {
        public int audioCodecType;
        public int videoCodecType;
        public int videoBitrates;
        public int videoFPS;
        public int mDeviceFrameW;
        public int mDeviceFrameH;
        /**
         * These two are long, unlike the other numeric fields, so limits above Integer.MAX_VALUE
         * fit.
         */
        public long maxDuration;
        public long maxFileSize;
        public int fileType;
        public int audioChannel;
        public int audioSamplingRate;
        public int audioBitsPersample;
        public int outVideoWidth;
        public int outVideoHeight;
        public boolean isUseHWEnc;
    }

    /** Receives the recorder's events; null until seEventHandler is called and after release. */
    protected Handler mEventHandler;
    protected RecordingParameters mRecordingParams;
    protected String mOutputPath;
    protected Object mOriginalPreview;
    protected Object mEffectPreview;

    /**
     * All four flags start false, and no code here changes them, so the subclass must keep them in
     * step with its connect, preview and record calls.
     */
    protected boolean isConnected;
    protected boolean isPreviewing;
    protected boolean isRecordStarted;
    protected boolean isRecordRunning;

    /** Degrees 0, 90, 180 or 270. */
    protected int mDeviceOrientation;
    protected int mLayoutOrientation;
    protected int mDisplayOffsetDegrees;
    /**
     * Nothing here reads or writes this field, so only subclasses can set it.
     */
    protected int mRecordOffsetDegrees;
    /**
     * The field is private, so subclasses reach it only through setDisplayHorzMirror and
     * getDisplayHorzMirror.
     */
    private boolean displayHorzMirror;

    public abstract Object getCamera();

    public abstract int connect(int cameraID);

    public abstract int prepare();

    public abstract int startPreview(boolean abAsync);

    public abstract int stopPreview(boolean abAsync);

    public abstract int startRecording(boolean abAsync);

    public abstract int resumeRecording(boolean abAsync);

    public abstract int pauseRecording(boolean abAsync);

    public abstract int stopRecording(boolean abAsync);

    public abstract int disconnect();

    public abstract int release();

    public abstract int getConfig(int nConfigID);

    public abstract int getRecordDuration();

    public abstract int setPreviewDisplay(Object originalPreview, Object effectPreview);

    public abstract int setFontFinder(Object fontFinder);

    public abstract int setTemplateAdapter(Object templateAdapter);

    public abstract int getPreviewLayoutOrientation();

    /**
     * Stores the reference as given. A later call replaces the earlier handler.
     */
    public void seEventHandler(Handler handler) {
        mEventHandler = handler;
    }

    /**
     * Stores the value unchecked and always returns 0. It does not update mDisplayOffsetDegrees or
     * mRecordOffsetDegrees, so any offset derived from it is left to the subclass.
     */
    public int setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
        return 0;
    }

    public void setLayoutOrientation(int layoutOrientation) {
        mLayoutOrientation = layoutOrientation;
    }

    public void setDisplayHorzMirror(boolean mirror) {
        displayHorzMirror = mirror;
    }

    public boolean getDisplayHorzMirror() {
        return displayHorzMirror;
    }

    /**
     * Like setDeviceOrientation, this stores the value unchecked and always returns 0.
     * getDisplayOffsetOrientation returns the value unchanged.
     */
    public int setDisplayOffsetOrientation(int orientation) {
        mDisplayOffsetDegrees = orientation;
        return 0;
    }

    public int getDisplayOffsetOrientation() {
        return mDisplayOffsetDegrees;
    }

    /**
     * Only records the path; nothing here opens, creates or checks the file. getmOutputPath
     * returns the same reference.
     */
    public void setOutputFile(String path) {
        mOutputPath = path;
    }

    public String getmOutputPath() {
        return mOutputPath;
    }

    public RecordingParameters getRecordingParameters() {
        return mRecordingParams;
    }
}
