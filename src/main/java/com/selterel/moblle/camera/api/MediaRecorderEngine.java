/*
 * Drives a QBaseCamEngine camera engine through connect, preview and recording, and reports engine
 * events and recorder errors to a client Handler. Callers set the two preview surfaces and the
 * recording parameters, then call connect, startPreview and startRecording. Pause, resume, stop
 * and cancel follow, and disconnect and release end the cycle. The connection, preview and
 * recording flags decide whether each call reaches the engine, restarts a running step, or returns
 * early with a status code. A display parameter is rebuilt from the surface size, the selected
 * aspect ratio, the recording parameters and the orientation fields on each preview start,
 * orientation change or ratio change. Each recording start or resume builds an export parameter
 * from the recording parameters.
 */
package com.selterel.moblle.camera.api;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import app.bgm.VideoUtils;
import app.crash.PathConfig;
import app.crash.PrefUtils;
import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import app.media3.MediaUtils;

import com.privatra.lite.video.editor.ad.AdLogHelper;
import com.privatra.jallarix.common.CpuFeatures;
import com.privatra.jallarix.common.MSize;
import com.pririvex.engine.QBaseCamEngine;
import com.pririvex.engine.QCameraConnectParam;
import com.pririvex.engine.QCameraDisplayParam;
import com.pririvex.engine.QCameraExportParam;
import com.pririvex.engine.QCameraUtils;
import com.pririvex.engine.QRecorderStatus;
import com.lorlavia.mobile.tools.service.camera.BaseMediaRecorder;
import com.selterel.moblle.camera.api.preview.CameraFrameSize;

import java.lang.ref.WeakReference;

import jallarix.engine.base.IQFontFinder;
import jallarix.engine.base.IQTemplateAdapter;
import jallarix.utils.LogUtils;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Also serves as a MediaRecorder error listener: onError reports the error to the client handler
 * and then stops recording.
 */
public final class MediaRecorderEngine extends BaseMediaRecorder implements MediaRecorder.OnErrorListener {

    private static final int DEFAULT_PREVIEW_SIZE_WIDTH = 640;
    private static final int DEFAULT_PREVIEW_SIZE_HEIGHT = 480;

    public static final   String BENCHMARK_CAM_CONNECT      = "CAM_CONNECT";
    public static final   String BENCHMARK_CAM_DISCONNECT   = "CAM_DISCONNECT";
    public static final   String BENCHMARK_CAM_REC_START    = "CAM_REC_START";
    public static final   String BENCHMARK_CAM_REC_STOP     = "CAM_REC_STOP";
    public static final   String BENCHMARK_CAM_DATA_PROCESS = "CAM_DATA_PROCESS";
    public static final   String BENCHMARK_CAM_PIC_CAPTURE  = "CAM_PIC_CAPTURE";
    public static final   String BENCHMARK_PREVIEW_CB       = "PREVIEW_CB";
    
    public static final   String BENCHMARK_PREVIEW_START    = "PREVIEW_START";
    public static final   String BENCHMARK_PREVIEW_STOP     = "PREVIEW_STOP";

    /**
     * Values for Message.what on the internal and client event handlers. EngineEventHandler acts
     * on CAMERA_INFO_NEGOTIATE, and onError sends MEDIA_RECORDER_ERROR.
     */
    public static final class MessageCodes {

        public static final int MSG_20000001            = 0x20000001;
        
        /**
         * Triggers a fresh read of the camera info, but only when arg1 is 1 and arg2 is 0.
         */
        public static final int CAMERA_INFO_NEGOTIATE   = 0x20000002;

        public static final int MSG_21000000            = 0x21000000;
        public static final int MSG_21000001            = 0x21000001;
        public static final int MSG_21000002            = 0x21000002;
        public static final int MSG_21000003            = 0x21000003;
        public static final int MSG_21001001            = 0x21001001;
        public static final int MSG_21001000            = 0x21001000;

        public static final int MSG_20003009            = 0x20003009;

        public static final int MSG_2000300A            = 0x2000300A;
        /**
         * Sent with arg1 holding the MediaRecorder "what" code and arg2 holding "extra".
         */
        public static final int MEDIA_RECORDER_ERROR    = 0x21002000;
        public static final int MSG_20003001            = 0x20003001;
        public static final int MSG_20003002            = 0x20003002;
        public static final int MSG_20003003            = 0x20003003;
        public static final int MSG_20003005            = 0x20003005;
    }

    public static final class ConfigCodes {
        public static final int CONFIG_CODE_1        = 1;
        public static final int CONFIG_CODE_2        = 2;
        public static final int CONFIG_CODE_3        = 3;
        public static final int CONFIG_CODE_4        = 4;
        public static final int CONFIG_CODE_5        = 5;
        public static final int CONFIG_CODE_6        = 6;
        public static final int CONFIG_CODE_7        = 7;
        public static final int CONFIG_CODE_8        = 8;
        public static final int CONFIG_CODE_14       = 14;
        public static final int CONFIG_CODE_9        = 9;
        public static final int CONFIG_CODE_10       = 10;
        public static final int CONFIG_CODE_15       = 15;
        public static final int CONFIG_CODE_11       = 11;
        public static final int CONFIG_CODE_12       = 12;
    }

    private String             TAG                  = "MediaRecorderEngine";

    private Context            mContext;

    private EngineHolder       mAppContext;

    /**
     * A value of -1 means no orientation has been applied yet. stopPreview and disconnect set it
     * back to -1, so the next setDeviceOrientation call always rebuilds the display parameter.
     */
    private int                mLastDeviceOrientation  = -1;

    /**
     * Set to true by release. Nothing in this class clears it again.
     */
    private boolean            mbEngineReleased        = false;

    /**
     * Stored untyped and cast to IQTemplateAdapter when the connect parameter is built. A non-null
     * value of another type makes connect throw ClassCastException.
     */
    private Object             mTemplateAdapter        = null;

    /**
     * Cast to IQFontFinder at connect time, under the same rule as the template adapter.
     */
    private Object             mFontFinder             = null;

    /**
     * Selects the render size, the viewport and the output video size. The constructor replaces
     * this default with the caller's ratio.
     */
    private CameraFrameSize mCurrentRatio = CameraFrameSize.p9_16_Full;

    // Current connected camera engine.
    private QBaseCamEngine     mCamEngine           = null;

    /**
     * Holds -1 until connect stores the requested ID. The camera info negotiation reads it.
     */
    private int                mCameraID            = -1 ;

    /**
     * Filled by negotiateCameraOEMInfo and possibly changed by the direction callback. Until then
     * it keeps the CameraInfo defaults, where facing 0 is the back camera.
     */
    private android.hardware.Camera.CameraInfo m_CameraInfoWithAdjust  = new android.hardware.Camera.CameraInfo();

    /**
     * The camera frame size that updatePreviewSize passes to getOutVideoSize. It must be set
     * before the ratio changes.
     */
    private MSize mPreviewSize =  null;

    private int screenWidth;
    private int screenHeight;

    /**
     * Optional hook that can rewrite the camera info and the direction values during negotiation.
     * Without it, the direction values stay as they are and the capture adjust is 0.
     */
    public CameraDirectionCallback mCameraDirectionCustom = null;
    private int mInputPPDirection   = 0;
    private int mDisplayPPDirection = 0;
    /**
     * Added to the recording rotation. Each negotiation resets it to 0 before the callback may set
     * it.
     */
    private int mCaptureDirectionAdjust     = 0;

    /**
     * The most recently built display parameter. It is null before the first build, and also when
     * a build could not compute a pick rect or viewport.
     */
    private QCameraDisplayParam mQCameraDisplayParam;

    private QRect mCDPSourcePickRect;

    /**
     * Internal handler that seEventHandler registers with the engine. release clears it.
     */
    private EngineEventHandler mMainHandler         = null;

    /**
     * The ratio is stored before init, and init creates the engine and the internal handler.
     */
    public MediaRecorderEngine(EngineHolder holder, Context context, CameraFrameSize cameraFrameSize) {
        mContext = context;
        mAppContext = holder;
        mCurrentRatio = cameraFrameSize;
        init();
    }

    /**
     * Holds the engine only weakly, so messages still queued on this handler do not keep a dropped
     * MediaRecorderEngine reachable. The no-argument Handler constructor binds it to the Looper of
     * the creating thread, so init must run on a thread that has one.
     */
    public static class EngineEventHandler extends Handler {

        public final WeakReference<MediaRecorderEngine> engineRef;

        public EngineEventHandler(MediaRecorderEngine engine) {
            engineRef  = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaRecorderEngine engine = engineRef.get();
            if (engine == null) {
                return;
            }

            // The camera info is re-read before the message goes on, so a client reacting to the
            // forwarded message sees the updated facing and direction values.
            if (msg.what == MessageCodes.CAMERA_INFO_NEGOTIATE
                    && msg.arg2 == 0
                    && msg.arg1 == 1) {

                engine.negotiateCameraOEMInfo(engine.mCameraID);
            }

            // A new message is obtained rather than resending msg, because msg is still being
            // dispatched and the Looper recycles it after handleMessage returns.
            if (engine.mEventHandler != null) {
                engine.mEventHandler.sendMessage(engine.mEventHandler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj));
            }
        }
    }

    /**
     * Returns null when no engine exists, either because creation failed in init or because
     * release has run.
     */
    @Override
    public synchronized Object getCamera() {
        if (mCamEngine == null) {
            return null;
        }
        return mCamEngine.getCamera();
    }

    /**
     * This compares the negotiated camera facing against the front-facing constant, so a front
     * camera inverts the horizontal mirror flag and every other camera passes it through.
     */
    private boolean getDisplayRealMirror(){
        boolean    m_bDisplayRealMirror        = false;
        // judge the input
        if (m_CameraInfoWithAdjust.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT){
            m_bDisplayRealMirror = !getDisplayHorzMirror();
        }
        else {
            m_bDisplayRealMirror = getDisplayHorzMirror();
        }
        return m_bDisplayRealMirror;
    }

    /**
     * Because the display rotation already includes the layout orientation, subtracting it leaves
     * the offset plus the capture adjust. For example, offset 0, layout 90 and adjust 0 give (90 +
     * 0 + 360 - 90) % 360 = 0.
     */
    private int getRecordingRealRotationDegrees(){

        return (getDisplayRealRotationDegrees() + mCaptureDirectionAdjust + 360 - mLayoutOrientation) % 360;
    }

    /**
     * Sums the display offset and the layout orientation modulo 360. For example, offset 270 and
     * layout 180 give 450 % 360 = 90. The camera info does not affect the result.
     */
    private int getDisplayRealRotationDegrees(){

        if(null == m_CameraInfoWithAdjust){
            return 0;
        }
        int     m_displayRealRotationDegrees        = 0;

        int		mdisplayOffsetOrientation			= mDisplayOffsetDegrees;
        int		mdeviceOrientation					= mLayoutOrientation;
        m_displayRealRotationDegrees				= (mdisplayOffsetOrientation + mdeviceOrientation)%360;
        return m_displayRealRotationDegrees;
    }

    /**
     * Converts a right-angle rotation into the engine's device orientation code: 0→3, 90→1, 180→4
     * and 270→2. Any other angle gives 0.
     */
    private int mapRecDegree2DO(int degree){

        switch (degree) {
            case 0:
                degree = 3;
                break;
            case 90:
                degree = 1;
                break;
            case 180:
                degree = 4;
                break;
            case 270:
                degree = 2;
                break;
            default:
                degree = 0;
        }

        return degree;
    }

    /**
     * Builds the preview display parameter. mEffectPreview must be a SurfaceView and
     * mRecordingParams must be set. Returns null when the engine finds no pick rect or when the
     * surface has zero area.
     */
    private QCameraDisplayParam initQCameraDisplayParam() {

        SurfaceView surfaceView = (SurfaceView) mEffectPreview;

        QSize SFSurfaceSize  = new QSize();
        SFSurfaceSize.mHeight = surfaceView.getHeight();
        SFSurfaceSize.mWidth = surfaceView.getWidth();
        int RenderWidth = 0;
        int RenderHeight = 0;

        // As an example, a 1080x2340 surface gives 1080x1920 for p9_16. For p9_16_Full it keeps
        // the height 2340 and gives width 2340*9/16 = 1316 under integer division. These sizes are
        // only written to the log.
        switch (mCurrentRatio) {
            case p9_16:
                RenderHeight = SFSurfaceSize.mWidth * 16 / 9;
                RenderWidth = SFSurfaceSize.mWidth;
                break;
            case p3_4:
                RenderHeight = SFSurfaceSize.mWidth * 4 / 3;
                RenderWidth = SFSurfaceSize.mWidth;
                break;
            case p1_1:
                RenderHeight = SFSurfaceSize.mWidth;
                RenderWidth = SFSurfaceSize.mWidth;
                break;
            case p9_16_Full:
                RenderHeight = SFSurfaceSize.mHeight;
                RenderWidth = SFSurfaceSize.mHeight * 9 / 16;
                break;
            case full:
                RenderHeight = SFSurfaceSize.mHeight;
                RenderWidth = SFSurfaceSize.mWidth;
                break;
            case p1_2:
                RenderHeight = SFSurfaceSize.mWidth;
                RenderWidth = SFSurfaceSize.mWidth / 2;
                break;
            default:
                RenderHeight = SFSurfaceSize.mHeight;
                RenderWidth = SFSurfaceSize.mWidth;
                break;
        }
        Logger.debug(TAG,"RenderWidth:" +RenderWidth+ "RenderHeight:" + RenderHeight);

        AdLogHelper.logInt(new StringBuilder("SurfaceWidth:").append(SFSurfaceSize.mWidth).append("SurfaceHeight:"), SFSurfaceSize.mHeight, TAG);

        RecordingParameters rp = mRecordingParams;

        int nDeviceFrameW       = rp.mDeviceFrameW;
        int nDeviceFrameH       = rp.mDeviceFrameH;


        int nSPPFrameW          = rp.outVideoWidth;
        int nSPPFrameH          = rp.outVideoHeight;

        QCameraDisplayParam cdp = new QCameraDisplayParam();

        // The device orientation plus the record offset, taken modulo 360. Sums that are not a
        // right angle map to code 0.
        cdp.iDeviceOrientation = mapRecDegree2DO((mDeviceOrientation + mRecordOffsetDegrees) % 360);
        cdp.iDeviceVFrameW = nDeviceFrameW;
        cdp.iDeviceVFrameH = nDeviceFrameH;


        // The destination render rect and the source pick rect both use the same 0–10000 rect that
        // getQCameraExportParam falls back to.
        cdp.rtDspDstRender = new QRect(0, 0, 10000, 10000);

        int    m_iDVFRotationToView = getDisplayRealRotationDegrees();

        // Facing 1 is CAMERA_FACING_FRONT. For a front camera, the view rotation becomes the
        // inverse of the sensor orientation, so 270 becomes 90 and 0 stays 0.
        if (1 == m_CameraInfoWithAdjust.facing) {
            m_iDVFRotationToView = (360 - m_CameraInfoWithAdjust.orientation % 360) % 360;
        }
        Logger.debug(TAG,"nFrameWidth:" + nDeviceFrameW + " nFrameHeight:" + nDeviceFrameH );
        Logger.debug(TAG,"outVideoWidth:" + nSPPFrameW + " outVideoHeight:" + nSPPFrameH );

        Logger.debug(TAG,"mCurrentRatio:" + mCurrentRatio );

        // The rotation is the view rotation plus transDeviceRotation. For example, a back camera
        // with offset 90, layout 0 and device orientation 0 gives 90 + (-90) = 0. A null pick rect
        // aborts the whole build.
        cdp.rtWork = QBaseCamEngine.calculatePickRect(nDeviceFrameW, nDeviceFrameH, nSPPFrameW, nSPPFrameH, 65538, m_iDVFRotationToView + transDeviceRotation(mDeviceOrientation), 1);

        if (null == cdp.rtWork) {
            return null;
        }
        AdLogHelper.logInt(new StringBuilder("rtWork.left:").append(cdp.rtWork.left).append(" rtWork.top:").append(cdp.rtWork.top).append(" rtWork.right:").append(cdp.rtWork.right).append(" rtWork.bottom:"), cdp.rtWork.bottom, TAG);
        cdp.exportFrameW = nSPPFrameW;
        cdp.exportFrameH = nSPPFrameH;

        int nWorkWidth = cdp.rtWork.right - cdp.rtWork.left;
        int nWorkHeight = cdp.rtWork.bottom - cdp.rtWork.top;

        cdp.rtDspSrcPick = new QRect(0, 0,10000, 10000);

        AdLogHelper.logInt(new StringBuilder("rtDspSrcPick.left:").append(cdp.rtDspSrcPick.left).append(" rtDspSrcPick.top:").append(cdp.rtDspSrcPick.top).append(" rtDspSrcPick.right:").append(cdp.rtDspSrcPick.right).append(" rtDspSrcPick.bottom:"), cdp.rtDspSrcPick.bottom, TAG);

        // Centres the preview area in surface coordinates. With a 1080x2340 surface, p9_16_Full
        // gives left (1080-1316)/2 = -118 and right 1198, so the viewport extends past both side
        // edges. p1_1 and p1_2 both give a square moved 60 px up: top (2340-1080)/2-60 = 570 and
        // bottom 1650.
        switch (mCurrentRatio) {
            case p9_16:
                cdp.viewPort = new QRect(0, (SFSurfaceSize.mHeight - SFSurfaceSize.mWidth * 16 / 9) / 2, SFSurfaceSize.mWidth, (SFSurfaceSize.mHeight + SFSurfaceSize.mWidth * 16 / 9) / 2);
                break;
            case p9_16_Full:
                cdp.viewPort = new QRect((SFSurfaceSize.mWidth - SFSurfaceSize.mHeight * 9 / 16) / 2, 0, (SFSurfaceSize.mWidth + SFSurfaceSize.mHeight * 9 / 16) / 2, SFSurfaceSize.mHeight);
                break;
            case p1_1:
                cdp.viewPort = new QRect(0, (SFSurfaceSize.mHeight - SFSurfaceSize.mWidth) / 2 - 60, SFSurfaceSize.mWidth, (SFSurfaceSize.mHeight + SFSurfaceSize.mWidth) / 2 - 60);
                break;
            case p1_2:
                cdp.viewPort = new QRect(0, (SFSurfaceSize.mHeight - SFSurfaceSize.mWidth) / 2 - 60, SFSurfaceSize.mWidth, (SFSurfaceSize.mHeight + SFSurfaceSize.mWidth) / 2 - 60);
                break;
            case p3_4:
                cdp.viewPort = new QRect(0, 0, SFSurfaceSize.mWidth, SFSurfaceSize.mWidth * 4 / 3);
                break;
            case full:
                cdp.viewPort = new QRect(0, 0, SFSurfaceSize.mWidth, SFSurfaceSize.mHeight);
                break;
            default:
                cdp.viewPort = new QRect(0, 0, SFSurfaceSize.mWidth, SFSurfaceSize.mHeight);
                break;
        }
        AdLogHelper.logInt(new StringBuilder("转换前 viewPort.left:").append(cdp.viewPort.left).append(" viewPort.top:").append(cdp.viewPort.top).append(" viewPort.right:").append(cdp.viewPort.right).append(" rtDsviewPortpSrcPick.bottom:"), cdp.viewPort.bottom, TAG);
        // Flips the viewport into OpenGL coordinates. A zero-area surface makes this null, and
        // that aborts the build.
        cdp.viewPort = transSurfaceRectToOpenGLRect(cdp.viewPort, SFSurfaceSize);
        if (null == cdp.viewPort) {
            return null;
        }
        AdLogHelper.logInt(new StringBuilder("转换后 viewPort.left:").append(cdp.viewPort.left).append(" viewPort.top:").append(cdp.viewPort.top).append(" viewPort.right:").append(cdp.viewPort.right).append(" rtDsviewPortpSrcPick.bottom:"), cdp.viewPort.bottom, TAG);

        cdp.iDVFRotationToView = m_iDVFRotationToView;

        // The effect preview's holder is what the engine renders the preview into.
        cdp.sh_only_for_preview = ((SurfaceView) mEffectPreview).getHolder();

        return cdp;
    }

    /**
     * Mirrors the rect across both axes of the surface. For a 1080x2340 surface, (0,570,1080,1650)
     * becomes (0,690,1080,1770). A null rect or a zero-area surface returns null. surfaceSize
     * itself must not be null.
     */
    public static QRect transSurfaceRectToOpenGLRect(QRect rect, QSize surfaceSize) {
        if (rect == null || surfaceSize.mWidth * surfaceSize.mHeight == 0) {
            return null;
        }

        QRect openGLRect = new QRect();

        openGLRect.left = surfaceSize.mWidth - rect.right;
        openGLRect.right = surfaceSize.mWidth - rect.left;

        openGLRect.top = surfaceSize.mHeight - rect.bottom;
        openGLRect.bottom = surfaceSize.mHeight - rect.top;

        return openGLRect;
    }


    /**
     * Copies codec, frame rate, bitrate, limits and audio settings from mRecordingParams and
     * targets mOutputPath. It then computes the source pick rect, and returns null if the engine
     * cannot compute one.
     */
    private QCameraExportParam getQCameraExportParam() {

        QCameraExportParam cep = new QCameraExportParam();

        RecordingParameters rp =  mRecordingParams;
        cep.videoCodecType = rp.videoCodecType;
        cep.audioCodecType = rp.audioCodecType;
        cep.videoFPS = rp.videoFPS;
        cep.videoBitrates = rp.videoBitrates;

        cep.fileType = rp.fileType;
        cep.maxDuration = rp.maxDuration;
        cep.maxFileSize = rp.maxFileSize;

        cep.audioChannel = rp.audioChannel;
        cep.audioBPS = rp.audioBitsPersample;
        cep.audioSamplingRate = rp.audioSamplingRate;

        cep.isUseHWEnc = rp.isUseHWEnc;
        cep.isWithEffect = true;
        cep.inputAudioFile = "";

        cep.exportFilePath = mOutputPath;

        // A mirrored display adds 180° before the final shift. For example, with display rotation
        // 90 and device orientation 0, mirroring gives (0 + 270 + 270) % 360 = 180, and no
        // mirroring gives (0 + 90 + 270) % 360 = 0.
        boolean   bDisplayRealMirror           = getDisplayRealMirror();
        int		  iRecordingRealRotationDegree = getDisplayRealRotationDegrees();
        if ( bDisplayRealMirror ) {
            iRecordingRealRotationDegree +=180;
            iRecordingRealRotationDegree = iRecordingRealRotationDegree % 360;
        }

        iRecordingRealRotationDegree = (mDeviceOrientation + iRecordingRealRotationDegree + 270) % 360;
        int nDeviceFrameW = rp.mDeviceFrameW;
        int nDeviceFrameH = rp.mDeviceFrameH;

        int nSPPFrameW = rp.outVideoWidth;
        int nSPPFrameH = rp.outVideoHeight;

        cep.srcPickRect = QBaseCamEngine.calculatePickRect(nDeviceFrameW, nDeviceFrameH, nSPPFrameW, nSPPFrameH, 65538, iRecordingRealRotationDegree,1);
        if(cep.srcPickRect == null) {
            Logger.debug(TAG,"cep.srcPickRect==null: nDeviceFrameW:" + nDeviceFrameW + " nDeviceFrameH:" + nDeviceFrameH + " nSPPFrameW:" + nSPPFrameW + " nSPPFrameH:" + nSPPFrameH);
            return null;
        }
        Logger.debug(TAG,"srcPickRect.left:" + cep.srcPickRect.left + "srcPickRect.top:" + cep.srcPickRect.top + "srcPickRect.right:" + cep.srcPickRect.right + "srcPickRect.bottom:" + cep.srcPickRect.bottom);

        // When any frame or output dimension is zero, the pick rect is replaced by the full
        // 0–10000 rect. This check runs only after calculatePickRect has returned a non-null rect.
        if(rp.mDeviceFrameW == 0 || rp.mDeviceFrameH == 0 || rp.outVideoWidth == 0 || rp.outVideoHeight == 0){
            cep.srcPickRect = new QRect(0, 0, 10000, 10000);
        }

        return cep;
    }

    /**
     * Returns the saved preference value when it is non-zero, and otherwise 16000. Passing
     * saveToSPFile stores that value, so later calls return it from the preference.
     */
    public static int getValidAudioSampleRate(Context context, boolean saveToSPFile) {

        PrefUtils spb = PrefUtils.getInstance();

        // return saved samplerate
        int savedSR = spb.getInt("pref_record_samplerate", 0);
        if (savedSR != 0) {
            return savedSR;
        }

        // get default audio sample rate
        int audioSR = 16000; // Default value

        if (saveToSPFile) {

            long st = System.currentTimeMillis();

            long et = System.currentTimeMillis();

            LogUtils.e("ModuleBase","getValidAudioSampleRate:" + audioSR + ", cost:" + (et - st));

            // Save audio sample rate to setting
            spb.putInt("pref_record_samplerate", (audioSR));
        }

        return audioSR;
    }

    /**
     * Rounds the output size down to a multiple of 4 by clearing the low two bits: 1082x1923
     * becomes 1080x1920. It always returns true.
     */
    private boolean getTargetSize(Point pt) {
        RecordingParameters rp =  mRecordingParams;
        int maxWidth = rp.outVideoWidth;
        int maxHeight = rp.outVideoHeight;

        int targetW = maxWidth;
        int targetH = maxHeight;

        // Round down to a multiple of 4
        targetW = targetW >> 2 << 2;
        targetH = targetH >> 2 << 2;

        pt.x = targetW;
        pt.y = targetH;

        return true;
    }

    /**
     * Runs only once per instance. If engine creation throws, mCamEngine stays null and every
     * engine-dependent call returns its failure value, but the internal handler is still created.
     */
    private synchronized void init() {

        if (mCamEngine != null) {
            return;
        }

        try {
            mCamEngine = QCameraUtils.CreateCamEngine(3, "assets_android://engine/ini/license.txt");

        } catch (Exception e) {
            e.printStackTrace();
        }

        mMainHandler    = new EngineEventHandler(this);
    }

    /**
     * Stores the camera ID first, so a later CAMERA_INFO_NEGOTIATE message reads the new ID. A
     * missing preview surface returns -1 before any existing connection is closed. An existing
     * connection is disconnected before the new one is made. The result is the engine's connect
     * status.
     */
    @Override
    public synchronized int connect(int cameraID) {
        mCameraID = cameraID;

        QCameraConnectParam cep = getQCameraConnectParam(cameraID);

        if(cep == null){
            Logger.error("QCameraConnectParam==null");
            return -1;
        }

        if (isConnected) {
            disconnect();
        }

        if (mCamEngine == null) {
            return -1;
        }

        isConnected = true;

        return mCamEngine.connect(cep);
    }

    /**
     * Requires the original preview to be a SurfaceView that has a holder, and returns null
     * otherwise. It also passes the template adapter, the font finder, the FD data file and the
     * context to the engine.
     */
    private QCameraConnectParam getQCameraConnectParam(int cameraID) {

        Object mOriginalPreview;
        QCameraConnectParam cep =null;
        mOriginalPreview = super.mOriginalPreview;
        if(mOriginalPreview == null  ||  ((SurfaceView)mOriginalPreview).getHolder() == null){
            Logger.error("mOriginalPreview==null || mOriginalPreview.getHolder()  == null");
            return null;
        }

        cep = new QCameraConnectParam();

        cep.iCameraID = cameraID;

        cep.sh_only_for_connect = ((SurfaceView)mOriginalPreview).getHolder();

        cep.templateAdapter = (IQTemplateAdapter)mTemplateAdapter;

        cep.fontFindingAdapter = (IQFontFinder)mFontFinder;

        cep.FDMode = 1;

        cep.FDDataFile = PathConfig.getFdDataFile();

        cep.appCtx = mContext;

        cep.FDInterval = 1;

        return cep;
    }

    /**
     * Does nothing and reports success. The engine needs no separate preparation step here.
     */
    @Override
    public synchronized int prepare() {
        return 0;
    }

    /**
     * Reports the error first and then stops recording asynchronously. stopRecording is
     * synchronized even though this callback is not.
     */
    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        LogUtils.d(TAG, "Recording onError, what=" + what);
        Handler handler = mEventHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MessageCodes.MEDIA_RECORDER_ERROR, what, extra));
        }
        stopRecording(true);
    }

    /**
     * Returns -1 without an engine and 1 when not connected. An active preview is stopped and
     * restarted with a freshly built display parameter, which may be null if the build failed. For
     * an asynchronous start, config 12320 is set to true first.
     */
    @Override
    public synchronized int startPreview(boolean abAsync) {

        if (mCamEngine == null) {
            return -1;
        }

        if (!isConnected) {
            return 1;
        }

        if (isPreviewing) {
            stopPreview(true);
        }

        isPreviewing = true;

        mQCameraDisplayParam = initQCameraDisplayParam();

        if(abAsync){
            mCamEngine.setConfig(12320, Boolean.TRUE);
        }

        return mCamEngine.startPreview(abAsync, mQCameraDisplayParam);
    }

    /**
     * The base class always receives the orientation. The rebuild is skipped when the orientation
     * is unchanged, unless isTablet is true. Otherwise the display parameter is rebuilt and pushed
     * to a live engine.
     */
    public synchronized int setDeviceOrientation(int deviceOrientation, boolean isTablet) {
        super.setDeviceOrientation(deviceOrientation);

        if(mLastDeviceOrientation == deviceOrientation && !isTablet){
            return 0;
        }

        mLastDeviceOrientation = deviceOrientation;

        mQCameraDisplayParam = initQCameraDisplayParam();

        if(mCamEngine != null) {
            mCamEngine.updateDisplayParam(mQCameraDisplayParam, null);
        }

        return 0;
    }

    @Override
    public synchronized int setDeviceOrientation(int deviceOrientation) {
        return setDeviceOrientation(deviceOrientation,false);
    }

    public void setPreviewSize(MSize outVideoSize){
        mPreviewSize = outVideoSize;
    }

    public void setScreenSize(int device_width, int device_height){
        screenWidth = device_width;
        screenHeight = device_height;
    }

    /**
     * A recording already in progress is stopped and restarted. The flags are set only after a
     * valid export parameter exists. The method returns 0 whatever the engine's start call
     * reports.
     */
    @Override
    public synchronized int startRecording(boolean abAsync) {

        if (mCamEngine == null) {
            return -1;
        }

        if (isRecordStarted) {
            stopRecording(true);
        }

        QCameraExportParam cep = getQCameraExportParam();

        if(cep == null){
            Logger.warn(TAG,"getQCameraExportParam()==null");
            return -1;
        }

        isRecordStarted = true;
        isRecordRunning = true;
        mCamEngine.startRecording(abAsync, cep, null);
        return 0;
    }

    /**
     * Builds a full export parameter but hands only its exportUnitCount to the engine. It does not
     * check isRecordStarted.
     */
    @Override
    public synchronized int resumeRecording(boolean abAsync) {
        LogUtils.i(TAG, "resumeRecording <<<-------------------------");

        if (mCamEngine == null) {
            Logger.warn(TAG,"mCamEngine==null");
            return -1;
        }

        QCameraExportParam cep = getQCameraExportParam();

        if(cep == null){
            Logger.warn(TAG,"getQCameraExportParam()==null");
            return -1;
        }

        isRecordRunning = true;
        int res = mCamEngine.resumeRecording(abAsync, cep.exportUnitCount, null);
        LogUtils.i(TAG, "resumeRecording ------------------------->>>");
        return res;
    }

    /**
     * Returns 0 without calling the engine when recording is already paused or was never started.
     */
    @Override
    public synchronized int pauseRecording(boolean abAsync) {
        LogUtils.i(TAG, "pauseRecording <<<-------------------------");

        if (mCamEngine == null) {
            return -1;
        }

        if (!isRecordRunning) {
            return 0;
        }
        isRecordRunning = false;
        int res = mCamEngine.pauseRecording(abAsync, null);
        LogUtils.i(TAG, "pauseRecording ------------------------->>>");
        return res;
    }

    /**
     * Clears both recording flags before asking the engine to stop, so they read false even if the
     * stop fails.
     */
    @Override
    public synchronized int stopRecording(boolean abAsync) {
        LogUtils.e(TAG, "############stopRecording <<<-------------------------");

        if (mCamEngine == null) {
            return -1;
        }

        isRecordRunning = false;
        isRecordStarted = false;
        int res = mCamEngine.stopRecording(abAsync);
        LogUtils.e(TAG, "###########stopRecording ------------------------->>>");
        return res;
    }

    /**
     * Clears the same flags as stopRecording but calls the engine's cancel instead.
     */
    public synchronized int cancelRecording(boolean abAsync) {

        LogUtils.i(TAG, "###############cancelRecording <<<-------------------------");

        if (mCamEngine == null) {
            return -1;
        }

        isRecordRunning = false;
        isRecordStarted = false;
        int res = mCamEngine.cancelRecording(abAsync);
        LogUtils.i(TAG, "###############cancelRecording ------------------------->>>");
        return res;
    }

    /**
     * Returns -1 when there is no engine, no connection or no active preview. Resetting the last
     * orientation forces the next setDeviceOrientation call to rebuild.
     */
    @Override
    public synchronized int stopPreview(boolean abAsync) {
        if (mCamEngine == null) {
            return -1;
        }

        if (!isConnected) {
            return -1;
        }

        if (!isPreviewing) {
            return -1;
        }

        isPreviewing = false;
        int res = mCamEngine.stopPreview(abAsync);
        mLastDeviceOrientation = -1;
        return res;
    }

    /**
     * Clears all four state flags even when no engine exists, and returns 0 in that case.
     */
    @Override
    public synchronized int disconnect() {
        LogUtils.e(TAG, "############disconnect <<<-------------------------");

        isConnected = false;
        isRecordStarted = false;
        isRecordRunning = false;
        isPreviewing = false;
        if (mCamEngine == null) {
            return 0;
        }

        mLastDeviceOrientation = -1;

        int res = mCamEngine.disconnect();
        LogUtils.e(TAG, "############disconnect <<<-------------------------");
        return res;
    }

    /**
     * Releases the engine and drops both handlers, discarding any messages still queued on the
     * client handler. init is not re-run, so the instance cannot be used after this, and a second
     * call returns 0.
     */
    @Override
    public synchronized int release() {
        LogUtils.e(TAG, "############destroy <<<-------------------------");

        if (mCamEngine == null) {
            return 0;
        }

        mbEngineReleased = true;

        if (mCamEngine != null) {
            mCamEngine.release();
        }
        mCamEngine = null;
        mMainHandler = null;
        if(mEventHandler!= null){
            mEventHandler.removeCallbacksAndMessages(null);
            mEventHandler = null;
        }
        LogUtils.e(TAG, "############destroy ------------------------->>>");

        return 0;
    }

    /**
     * Returns -1 when no engine exists. A config value that is itself -1 looks the same to the
     * caller.
     */
    @Override
    public synchronized int getConfig(int nConfigID) {
        if (mCamEngine == null) {
            return -1;
        }

        return mCamEngine.getConfig(nConfigID);
    }

    public int getRecordStatus(QRecorderStatus recorderStatus) {
        if(mCamEngine == null){
            return -1;
        }

        return mCamEngine.getRecordStatus(recorderStatus);
    }

    @Override
    public synchronized int getRecordDuration() {
        if (mCamEngine == null) {
            return 0;
        }

        return mCamEngine.getRecordDuration();
    }

    public synchronized void setCameraDirectionCustomCallback(CameraDirectionCallback callback) {
        mCameraDirectionCustom = callback;
    }

    /**
     * Subtracts 90 from a right-angle device orientation: 0→-90, 90→0, 180→90 and 270→180. Any
     * other value gives 0.
     */
    private int transDeviceRotation(int deviceOrientation){
        switch (deviceOrientation){
            case 0:
                return -90;
            case 90:
                return 0;
            case 180:
                return 90;
            case 270:
                return 180;
            default:
                return 0;
        }
    }

    public int getCameraID() {
        return mCameraID;
    }

    /**
     * Reads the platform CameraInfo into the shared field. The callback may first rewrite the
     * info, then adjust the direction values using the rewritten info. Without a callback, the
     * capture adjust is 0.
     */
    private void negotiateCameraOEMInfo(int cameraID) {

        android.hardware.Camera.getCameraInfo(cameraID, m_CameraInfoWithAdjust);

        if (mCameraDirectionCustom != null) {
            mCameraDirectionCustom.adjustCameraInfo(m_CameraInfoWithAdjust);
        }

        // provide customer an opportunity to adjust direction parameter.
        mCaptureDirectionAdjust = 0;

        if (mCameraDirectionCustom != null) {
            DirectionParams params = new DirectionParams();
            params.displayPPDirection = mDisplayPPDirection;
            params.inputPPDirection = mInputPPDirection;
            params.captureDirectionAdjust = 0;
            mCameraDirectionCustom.adjustDirection(params, m_CameraInfoWithAdjust);

            mDisplayPPDirection = params.displayPPDirection;
            mInputPPDirection = params.inputPPDirection;
            mCaptureDirectionAdjust = params.captureDirectionAdjust;
        }
    }

    /**
     * The original preview is used for connect and the effect preview for display. Both are later
     * cast to SurfaceView.
     */
    @Override
    public int setPreviewDisplay(Object originalPreview, Object effectPreview) {
        mOriginalPreview = originalPreview;
        mEffectPreview = effectPreview;
        return 0;
    }

    /**
     * Registers the internal handler with the engine, not the given one, so each engine event
     * passes through EngineEventHandler before reaching the client.
     */
    @Override
    public synchronized void seEventHandler(Handler handler) {
        super.seEventHandler(handler);
        if (mCamEngine != null) {
            mCamEngine.setEventHandler(mMainHandler);
        }
    }

    @Override
    public int setFontFinder(Object fontFinder) {
        mFontFinder = fontFinder;
        return 0;
    }

    @Override
    public int setTemplateAdapter(Object templateAdapter) {
        mTemplateAdapter = templateAdapter;
        return 0;
    }

    @Override
    public void setDisplayHorzMirror(boolean mirror) {
        super.setDisplayHorzMirror(mirror);
    }

    /**
     * Java's % keeps the sign, so 450 is stored as 90 but -90 stays -90.
     */
    @Override
    public int setDisplayOffsetOrientation(int orientation) {
        super.setDisplayOffsetOrientation(orientation % 360);
        return 0;
    }

    /**
     * Gives 0 for rotations of 0 or 180 and 90 for rotations of 90 or 270.
     */
    @Override
    public int getPreviewLayoutOrientation() {
        return getDisplayRealRotationDegrees() % 180;
    }

    public void setRecordingParameters(RecordingParameters rp) {
        mRecordingParams = rp;
    }

    /**
     * Requires a live engine. Calling it after release or after a failed init dereferences null.
     */
    public void setPreviewBackColor(Integer defaultcolor) {
        mCamEngine.setConfig(12316, defaultcolor);
    }

    /**
     * Takes the HD preview size for this CPU, then derives the height from the width: 720 wide
     * gives 1280 for the 9:16 ratios and 960 for p3_4. p1_2 makes the height equal to the width
     * and halves the width. full keeps the size. Both sides then go through alignUp with 16.
     */
    public MSize getOutVideoSize(CameraFrameSize ratio, MSize mCameraFrameSize) {
        MSize outVideoSize = MediaUtils.getHdPreviewSize(CpuFeatures.getCpuFeatures(), new MSize(
                mCameraFrameSize.width,
                mCameraFrameSize.height), MediaEnv.getInstance().getConfig());

        switch (ratio) {
            case p9_16_Full:
            case p9_16: {
                outVideoSize.height = outVideoSize.width * 16 / 9;
                break;
            }
            case p3_4: {
                outVideoSize.height = outVideoSize.width * 4 / 3;
                break;
            }
            case p1_1: {
                outVideoSize.height = outVideoSize.width;
                break;
            }
            case p1_2: {
                outVideoSize.height = outVideoSize.width;
                outVideoSize.width = outVideoSize.width / 2;
                break;
            }
        }
        outVideoSize.width = VideoUtils.alignUp(outVideoSize.width, 16);
        outVideoSize.height = VideoUtils.alignUp(outVideoSize.height, 16);
        return outVideoSize;
    }

    public void updatePreviewSize(CameraFrameSize outPutSizeType, boolean forceUpdate) {

        // The output size is updated before the display param is rebuilt, because
        // initQCameraDisplayParam reads it. setPreviewSize and setRecordingParameters must have
        // been called first.
        // An unchanged ratio does nothing.
        if (mCurrentRatio != outPutSizeType) {
            mCurrentRatio = outPutSizeType;
            MSize outVideoSize = getOutVideoSize(outPutSizeType, mPreviewSize);
            mRecordingParams.outVideoWidth = outVideoSize.width;
            mRecordingParams.outVideoHeight = outVideoSize.height;
            mQCameraDisplayParam = initQCameraDisplayParam();
            // The new parameter is stored even without an engine, so a later startPreview would
            // rebuild it anyway.
            if(mCamEngine != null) {
                int result = mCamEngine.updateDisplayParam(mQCameraDisplayParam, null);
                Logger.debug(TAG,"updateDisplayParam res:" + result);
            }
        }
    }

    public QBaseCamEngine getQBaseCamEngine() {
        return mCamEngine;
    }

    /**
     * Null before the first build, or after a build that failed.
     */
    public QCameraDisplayParam getQCameraDisplayParam() {
        return mQCameraDisplayParam;
    }

    /**
     * A mutable holder handed to adjustDirection. The callback's changes are read back into the
     * engine's fields after the call.
     */
    public static class DirectionParams {
        public int displayPPDirection;
        public int inputPPDirection;
        public int captureDirectionAdjust;
    }

    /**
     * During negotiation, adjustCameraInfo is called first and adjustDirection second, with the
     * already adjusted info.
     */
    public interface CameraDirectionCallback {
        void adjustDirection(DirectionParams params, android.hardware.Camera.CameraInfo camInfo);
        void adjustCameraInfo(android.hardware.Camera.CameraInfo camInfo);
    }
}
