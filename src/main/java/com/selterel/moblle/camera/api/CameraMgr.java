/*
 * Wraps a camera recording engine with view setup, connection, preview, recording and clip
 * bookkeeping, and turns its asynchronous events into listener callbacks and state changes.
 * attachActivity must run first, because attachContainer, connect and configureRecordingParameters
 * all read the weak activity reference it creates. connect builds the engine once and hands it a
 * main-looper handler. The handler's connect-completion message then calls onEngineConnected,
 * which sizes the preview and pushes the recording parameters. Preview and record states are set
 * both by the public stop and cancel methods and by that handler. Each start or resume of
 * recording opens a new clip in the clip session, and the handler keeps that clip's duration up to
 * date.
 */
package com.selterel.moblle.camera.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.crash.DebugConfig;
import app.crash.LogUtils2;
import app.crash.PathConfig;
import app.log.Logger;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import app.media3.MediaUtils;
import app.sticker.CameraStickerHolder;
import com.privatra.jallarix.common.MSize;
import com.pririvex.engine.QBaseCamEngine;
import com.pririvex.engine.QCameraDisplayParam;
import com.pririvex.engine.QRecorderStatus;
import com.pririvex.engine.basicdef.QExpressionPasterStatus;
import com.dordeno.vivashow.utils.SystemInfoUtils;
import com.lorlavia.mobile.tools.service.camera.BaseMediaRecorder;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraCallback;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraFaceExpressionListener;
import com.lorlavia.mobile.tools.service.camera.listener.ICameraPreviewCallback;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.moblle.camera.api.preview.CameraFrameSize;

import io.ShootCallback;

import record.RecordClipSession;

import java.lang.ref.WeakReference;

import jallarix.engine.QEngine;
import jallarix.engine.base.QUtils;

/**
 * Camera manager driving MediaRecorderEngine; engine events are handled by CameraEventHandler.
 */
public class CameraMgr implements ICameraMgr {
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    private static final String TAG = "CameraMgr";
    /**
     * Runs on the main looper and holds the manager only weakly, so a queued engine message never
     * keeps a finished screen alive. It also tracks the progress values needed to work out each
     * clip's length between pauses.
     */
    private static class CameraEventHandler extends Handler {
        private final WeakReference<CameraMgr> ownerRef;
        /**
         * Most recent progress value taken from arg1 of a recording-progress message.
         */
        private int lastRecordTime = 0;
        /**
         * Progress value at the most recent pause, subtracted from later progress to get the
         * current clip's duration. It is reset to 0 when preview starts, when recording stops, and
         * on operation code 14.
         */
        private int pauseOffset = 0;
        /**
         * Time of the last onTimeCallback, used to limit that callback's rate. It starts at 0, so
         * the first progress message always fires it.
         */
        private long lastTimeMillis;

        public CameraEventHandler(CameraMgr owner, Looper looper) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils2.logWarn(TAG, "==== CameraAll 回调处理 Get MSG:" + msg.what);
            // Messages that arrive after the manager or its activity has been collected are
            // dropped without any effect.
            CameraMgr cameraMgr = ownerRef.get();
            if (cameraMgr == null) {
                return;
            }

            Activity activity = cameraMgr.activityRef.get();
            if (activity == null) {
                return;
            }

            // Top-level codes are engine notifications. Only some of them change state or reach
            // listeners; the others are only logged.
            switch (msg.what) {
                // 引擎主动通知
                case 536870913:
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 拍照完成");
                    break;
                // The engine stopped the preview by itself, so the state is cleared without going
                // through stopPreview.
                case 536883202:
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 预览停止");
                    cameraMgr.setPreviewState(PreviewState.None);
                    break;
                case 536883201:
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent FRAME_STARTED");
                    break;
                case 536883203:
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent FRAME_STOPPED");
                    break;
                // This code and the next report a face as detected (true) or lost (false) to the
                // camera callback.
                case 536883210:
                    if (cameraMgr.cameraCallback != null) {
                        cameraMgr.cameraCallback.onFaceDetectedCallback(true);
                    }
                    break;

                case 536883209:
                    if (cameraMgr.cameraCallback != null) {
                        cameraMgr.cameraCallback.onFaceDetectedCallback(false);
                    }
                    break;
                // Expression status 1 maps to onGetExpression, 0 to onLostExpression and 3 to
                // onSwitchExpression. Any other status, or a payload of another type, is ignored.
                case 536883211:
                    if (msg.obj != null && msg.obj instanceof QExpressionPasterStatus) {
                        QExpressionPasterStatus status = (QExpressionPasterStatus) msg.obj;
                        LogUtils2.logWarn(TAG, "===CameraEnginEvent 表情触发" + status.status);
                        if (cameraMgr.expressionListener != null) {
                            if (status.status == 1) {
                                cameraMgr.expressionListener.onGetExpression();
                            } else if (status.status == 0) {
                                cameraMgr.expressionListener.onLostExpression();
                            } else if (status.status == 3) {
                                cameraMgr.expressionListener.onSwitchExpression();
                            }
                        }
                    }
                    break;
                // Only arg1 == 0 reaches the photo callback, and it is called with null rather
                // than picture data.
                case 536883212:
                    if (msg.arg1 == 0) {
                        LogUtils2.logWarn(TAG, "===CameraEnginEvent 拍照完成（新）");
                        if (cameraMgr.photoCallback != null) {
                            cameraMgr.photoCallback.onPictureTaken(null);
                        }
                    }
                    break;

                // 操作完成
                case 536870914:

                    // arg1 names which requested operation finished. For a connect, arg2 is the
                    // result: 0 means success.
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成 msg.arg1 = " + msg.arg1);
                    switch (msg.arg1) {
                        case 1: //连接
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  连接");
                            // Only a successful completion sets connected and runs
                            // onEngineConnected. On failure the user sees a toast and the activity
                            // is finished.
                            if (msg.arg2 == 0) {
                                cameraMgr.connected = true;
                                cameraMgr.onEngineConnected();
                            } else {
                                cameraMgr.engineConnected = false;
                                Toast.makeText(activity, "attach camera failed", Toast.LENGTH_LONG).show();
                                LogUtils2.logWarn("zhangsan", "TASK_TYPE_CONNECT=========msg.arg2: " + msg.arg2);
                                activity.finish();
                            }
                            break;
                        case 2: //断开连接
                            LogUtils2.logWarn(TAG, "=== CameraEnginEvent 操作完成  断开连接");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onDisconnectCallback();
                            }

                            if (cameraMgr.previewCallback != null) {
                                cameraMgr.previewCallback.onDisconnectCallback();
                            }

                            cameraMgr.connected = false;
                            cameraMgr.setRecordState(RecordState.None);
                            cameraMgr.setPreviewState(PreviewState.None);
                            break;
                        case 3: //启动预览
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  开始预览");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onStartPreviewCallback();
                            }

                            if (cameraMgr.previewCallback != null) {
                                cameraMgr.previewCallback.onStartPreviewCallback();
                            }
                            // A fresh preview starts with no pause offset, so the next clip's
                            // duration counts from that clip's own start.
                            pauseOffset = 0;
                            cameraMgr.setPreviewState(PreviewState.Ing);
                            break;
                        case 4: //停止预览
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  停止预览");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onStopPreviewCallback();
                            }

                            if (cameraMgr.previewCallback != null) {
                                cameraMgr.previewCallback.onStopPreviewCallback();
                            }
                            cameraMgr.setPreviewState(PreviewState.None);
                            break;
                        case 5: //开始录制
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  开始录制");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onStartRecordCallback();
                            }
                            cameraMgr.setRecordState(RecordState.Ing);
                            break;
                        case 6: //停止录制
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  停止录制");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onStopRecordCallback();
                            }
                            pauseOffset = 0;
                            cameraMgr.setRecordState(RecordState.None);
                            break;
                        case 7://暂停录制
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  暂停录制");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onPauseRecordCallback();
                            }
                            // Saves the progress reached so far. With progress at 3000 when
                            // paused, a later progress message of 5000 gives the new clip a
                            // duration of 2000.
                            pauseOffset = lastRecordTime;
                            cameraMgr.setRecordState(RecordState.Pausing);
                            break;
                        case 8://恢复录制
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  恢复录制");
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onResumeRecordCallback();
                            }
                            cameraMgr.setRecordState(RecordState.Ing);
                            break;
                        case 11: //更新Display 宽高
                            LogUtils2.logWarn(TAG, "===CameraEnginEvent 操作完成  更新Display 宽高");
                            cameraMgr.notifyPreviewSizeUpdated();
                            break;

                        // Operation 15 only tells the camera callback that an effect was applied.
                        case 15:
                            if (cameraMgr.cameraCallback != null) {
                                cameraMgr.cameraCallback.onEffectSet();
                            }
                            break;
                        // Clears the record state and the pause offset in the same way as a
                        // completed stop, but without calling any callback.
                        case 14:
                            pauseOffset = 0;
                            cameraMgr.setRecordState(RecordState.None);
                            break;
                    }
                    break;

                // 录制
                case 553648129: {
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 录制 ready");
                }
                break;
                case 553648130: {
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 正在录制 " + msg.arg1);

                    // Progress messages keep recordingActive true and force the state to Ing, even
                    // when no start-recording completion has been seen.
                    cameraMgr.recordingActive = true;
                    this.lastRecordTime = msg.arg1;
                    // Writes into the newest clip in the session, which startRecording or
                    // resumeRecording opened with begin.
                    cameraMgr.recordClips.getClips().getLast().realDuration = lastRecordTime - pauseOffset;
                    // Limits onTimeCallback to about once per 33 ms no matter how often progress
                    // arrives. It always passes 0, so listeners must read the time themselves.
                    if ((System.currentTimeMillis() - lastTimeMillis) > 33) {
                        if (cameraMgr.cameraCallback != null) {
                            cameraMgr.cameraCallback.onTimeCallback(0);
                        }
                        lastTimeMillis = System.currentTimeMillis();
                    }
                    cameraMgr.setRecordState(RecordState.Ing);
                }
                break;
                case 553648131: {
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 录制暂停");
                    cameraMgr.setRecordState(RecordState.Pausing);
                }
                break;
                case 553652224: {
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 录制超出文件大小");
                }
                break;
                case 553652225: {
                    LogUtils2.logWarn(TAG, "===CameraEnginEvent 录制超出文件时长");
                }
                break;
            }
        }
    }

    /**
     * Weak so that this manager never keeps the activity alive. Every method that reads it returns
     * early once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The parent view that receives both surface views in attachContainer. release clears it.
     */
    private ViewGroup container;
    /**
     * A 1x1 surface placed at the top of the container. surfaceChanged ignores it, so it never
     * marks the surface as ready.
     */
    private SurfaceView placeholderView;
    /**
     * Full-size RGBA_8888 surface that shows the preview. Preview can start only after its surface
     * has been changed and not yet destroyed.
     */
    private SurfaceView previewSurfaceView;

    private MediaRecorderEngine recorderEngine;
    /**
     * The engine's event handler. It is created once in connect and kept after disconnect, so the
     * next engine reuses it.
     */
    private CameraEventHandler apiFactory;

    /**
     * Placeholder until attachActivity replaces it with the default display's width and height.
     */
    private MSize screenSize = new MSize(800, 480);
    /**
     * Always stored landscape (width at least height) after applyPreviewSize. It sets the
     * recorder's device frame size and the bitrate.
     */
    private MSize previewSize = new MSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    private ICameraCallback cameraCallback;
    private ICameraPreviewCallback previewCallback;
    private ICameraFaceExpressionListener expressionListener;
    /**
     * Copied into each new clip when recording starts or resumes.
     */
    private float scale = 1.0f;
    private boolean enabled = true;
    /**
     * Set only by a successful connect-completion message, unlike engineConnected, which is set as
     * soon as the connect call itself returns 0.
     */
    private boolean connected;

    private ICameraMgr.ApiProvider apiProvider;
    //preview
    private boolean previewRequested = false;

    private Camera.Parameters cameraParameters;
    private MediaRecorderEngine.CameraDirectionCallback cameraDirectionCallback = null;
    private boolean mirrorEnabled;
    private ShootCallback photoCallback;
    private int frameCount = 0;
    private EngineHolder engineConfig = null;
    /**
     * Blocks a repeat call to connect until disconnect clears it.
     */
    private boolean engineConnected = false;
    private SurfaceHolder previewHolder = null;
    /**
     * Passed to the engine on creation and used to derive the output video size. updatePreviewSize
     * and setFrameSize change it.
     */
    private CameraFrameSize frameSize = CameraFrameSize.p9_16_Full;
    //record
    private boolean recordingActive = false;
    /**
     * Holds one clip for each started or resumed recording segment. Callers read it back through
     * getRecordClipSession.
     */
    private RecordClipSession recordClips = new RecordClipSession();
    /**
     * Set by markRecordCancelPending. Acted on only at the next updatePreviewSize, and cleared by
     * disconnect.
     */
    private boolean recordCancelPending;

    /**
     * Takes the engine configuration from the global media environment now, so that configuration
     * must already be set up before this object is built.
     */
    public CameraMgr(ICameraMgr.ApiProvider apiProvider) {
        this.apiProvider = apiProvider;
        engineConfig = MediaEnv.getInstance().getConfig();
    }

    /**
     * Shared by both surface holders. Only the preview surface can set surfaceReady, but the
     * destruction of either surface clears it.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder.getSurface() == null) {
                Logger.debug(TAG, "holder.getSurface() == null");
                return;
            }
            if((null != placeholderView) && placeholderView.getHolder().equals(holder)) {
                return;
            }
            LogUtils2.logWarn(TAG, "surfaceChanged <--- width =" + width + ". height =" + height);
            if (previewSurfaceView != null) {
                previewSurfaceView.setZOrderMediaOverlay(true);
           }

           // Marks the surface ready without starting the preview. The caller must still call
           // restartPreviewIfReady.
           surfaceReady = true;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
           surfaceReady = false;
        }
    };
    private boolean surfaceReady;
    private RecordState recordState = RecordState.None;
    private PreviewState previewState = PreviewState.None;

    /**
     * Requires an engine created by connect.
     */
    public QCameraDisplayParam getDisplayParam() {
        return recorderEngine.getQCameraDisplayParam();
    }

    public RecordState getRecordState() {
        return recordState;
    }

    /**
     * Returns -1 while no engine exists.
     */
    public int getRecordStatus(QRecorderStatus status) {
        if (recorderEngine != null) {
            return recorderEngine.getRecordStatus(status);
        }

        return -1;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Adds the placeholder first and then the preview view, each at the current end of the child
     * list, so the preview view draws above it. Each view is created only when its field is null,
     * so repeated calls add nothing new until release clears them.
     */
    public void attachContainer(ViewGroup container) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        this.container = container;
        if (placeholderView == null) {
            //new preview view
            placeholderView = new SurfaceView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            placeholderView.setLayoutParams(lp);
            //add preview view
            this.container.addView(placeholderView, this.container.getChildCount());
            previewHolder = placeholderView.getHolder();
            previewHolder.addCallback(surfaceCallback);
            // The placeholder uses push buffers. The preview view below instead gets an explicit
            // RGBA_8888 pixel format.
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        if(previewSurfaceView == null) {
            previewSurfaceView = new SurfaceView(activity);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            previewSurfaceView.setLayoutParams(lp);
            //add preview view
            this.container.addView(previewSurfaceView, this.container.getChildCount());
            SurfaceHolder holder = previewSurfaceView.getHolder();
            holder.addCallback(surfaceCallback);
            holder.setFormat(PixelFormat.RGBA_8888);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Runs on the main looper after the engine reports a successful connect. It requires both the
     * engine and its camera to exist, and it sets up the preview size before
     * configureRecordingParameters, because the recording parameters read previewSize.
     */
    private synchronized boolean onEngineConnected() {
        LogUtils2.logWarn(TAG, "onConnected<---");

        if (recorderEngine == null) {
            return false;
        }
        Camera camera = (Camera) recorderEngine.getCamera();
        if (camera == null) {
            return false;
        }

        // Cached so that applyPreviewSize and later readers share the same parameters object.
        cameraParameters = camera.getParameters();

        if (cameraCallback != null) {
            cameraCallback.onConnectCallback();
        }
        engineConnected = true;

        // Preview size is chosen before the recording parameters because the bitrate and frame
        // size are computed from previewSize.
        applyPreviewSize();
        configureRecordingParameters();

        LogUtils2.logWarn(TAG, "onConnected--->");

        // The preview callback is told last, after the camera is sized and configured, and it
        // receives the camera itself.
        if (previewCallback != null) {
            previewCallback.onConnectCallback(camera);
        }
        return true;
    }

    /**
     * Hides both views and drops the references and callbacks, so a later attachContainer creates
     * new views. It does not disconnect the engine; disconnect does that.
     */
    public void release() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
            placeholderView = null;
        }

        previewHolder = null;
        container = null;
        cameraCallback = null;
        previewCallback = null;

        if (previewSurfaceView != null) {
            previewSurfaceView.setVisibility(View.GONE);
            previewSurfaceView = null;
        }
    }

    private void notifyPreviewSizeUpdated() {
        if (previewCallback != null) {
            previewCallback.onPreviewSizeUpdate();
        }
    }

    public void onResume() {
    }

    /**
     * With no engine this does nothing. The handler moves the state to Pausing and saves the pause
     * offset when the engine reports the pause.
     */
    public void pauseRecording(boolean bSync) {
        if (recorderEngine != null) {
            recorderEngine.pauseRecording(bSync);
        }
    }

    /**
     * Opens a new clip before resuming, the same way startRecording does, so that each resumed
     * segment has its own entry. Unlike startRecording, it does not store the beauty handle.
     */
    public void resumeRecording(boolean bSync) {
        if (recorderEngine != null) {
            recordClips.begin(recorderEngine.getmOutputPath(), recorderEngine.getCameraID(), scale);
            VidTemplate template = apiProvider.getFilterApi().getCurrentTemplate();
            if (template != null) {
                recordClips.current().filters.add(template.getTtidLong());
            }
            CameraStickerHolder sticker = apiProvider.getStickerApi().getCurrentSticker();
            if (sticker != null) {
                recordClips.current().faceStickers.add(sticker.getSticker());
            }
            recorderEngine.resumeRecording(bSync);
        }
    }

    /**
     * Must be called before attachContainer, connect or configureRecordingParameters, since each
     * of them dereferences activityRef.
     */
    public void attachActivity(final Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        screenSize.width = wm.getDefaultDisplay().getWidth();
        screenSize.height = wm.getDefaultDisplay().getHeight();
    }

    /**
     * Changes the audio codec on the parameters object the engine currently holds: 4 turns audio
     * on and 0 turns it off. The next configureRecordingParameters builds new parameters with
     * audio codec 4 again.
     */
    public void setAudioEnabled(boolean enabled) {
        if (recorderEngine != null) {
            BaseMediaRecorder.RecordingParameters recordingParams = recorderEngine.getRecordingParameters();
            if (recordingParams == null) {
                return;
            }
            if (enabled) {
                recordingParams.audioCodecType = 4;
            } else {
                recordingParams.audioCodecType = 0;
            }
        }
    }

    public void setCameraCallback(ICameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setCameraDirectionCallback(final MediaRecorderEngine.CameraDirectionCallback cameraDirectionCallback) {
        this.cameraDirectionCallback = cameraDirectionCallback;
    }

    public void setPreviewCallback(ICameraPreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setDeviceOrientation(int orientation) {
        if (recorderEngine != null) {
            recorderEngine.setDeviceOrientation(orientation);
        }
    }

    public void setDeviceOrientationForced(int orientation, boolean forceSet) {
        if (recorderEngine != null) {
            recorderEngine.setDeviceOrientation(orientation, forceSet);
        }
    }

    public void setDisplayHorzMirror(boolean mirror) {
        if (recorderEngine != null) {
            recorderEngine.setDisplayHorzMirror(mirror);
        }
    }

    public void setDisplayOffsetOrientation(int orientation) {
        if (recorderEngine != null) {
            recorderEngine.setDisplayOffsetOrientation(orientation);
        }
    }

    public void setExpressionListener(ICameraFaceExpressionListener expressionListener) {
        this.expressionListener = expressionListener;
    }

    /**
     * mirrorEnabled always follows the requested flag.
     */
    public void setPreviewRequested(boolean requested) {
        previewRequested = requested;
        if (requested) {
            mirrorEnabled = true;
        } else {
            mirrorEnabled = false;
        }
    }

    /**
     * Builds a fresh parameter set each time from the current previewSize and frameSize, then
     * gives it and both surfaces to the engine. It runs on connect and before each preview start,
     * so any size change takes effect the next time preview starts.
     */
    public void configureRecordingParameters() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        BaseMediaRecorder.RecordingParameters info = new BaseMediaRecorder.RecordingParameters();

        info.audioCodecType = 4;
        info.videoCodecType = 4;

        // Switches the video codec type to 2 when the debug setting turns hardware encoding off.
        // The bitrate and the hardware check below then use that type.
        if (!DebugConfig.hwEncEnabled)
            info.videoCodecType = 2;

        QEngine engine = engineConfig.getEngine();
        // The bitrate is derived from the preview width and height, so a larger preview from
        // applyPreviewSize raises it.
        info.videoBitrates = QUtils.caculateVideoBitrate(engine, info.videoCodecType
                , 15, previewSize.width, previewSize.height, 2, MediaUtils.getMaxEncodeSize(), 1);
        info.videoFPS = 30000;

        info.mDeviceFrameW = previewSize.width;
        info.mDeviceFrameH = previewSize.height;
        // 0 is passed here for both the duration limit and the file-size limit.
        info.maxDuration = 0;
        info.maxFileSize = 0;
        info.fileType = 2;
        info.audioChannel = 1;
        info.audioSamplingRate = PathConfig.audioSampleRate;
        info.audioBitsPersample = 16;

        // The output size comes from the engine and depends on the chosen frame shape and the
        // preview size.
        MSize size = recorderEngine.getOutVideoSize(frameSize, previewSize);
        info.outVideoWidth = size.width;
        info.outVideoHeight = size.height;

        // Hardware encoding is used only if the engine reports support for this codec at the
        // computed output size.
        info.isUseHWEnc = QUtils.QueryHWEncCap(engineConfig.getEngine(), info.videoCodecType, info.outVideoWidth, info.outVideoHeight);

        if (recorderEngine != null) {
            recorderEngine.setRecordingParameters(info);
            recorderEngine.setPreviewDisplay(placeholderView, previewSurfaceView);
        }
    }

    public void setOutputFile(String fileName) {
        if (recorderEngine != null) {
            recorderEngine.setOutputFile(fileName);
        }
    }

    public void setFrameSize(CameraFrameSize frameSize) {
        this.frameSize = frameSize;
    }

    public void setPreviewState(PreviewState state) {
        previewState = state;
    }

    public void setRecordState(RecordState state) {
        recordState = state;
    }

    /**
     * get preview state
     */
    @Override
    public PreviewState getPreviewState() {
        return previewState;
    }

    public void setPhotoCallback(ShootCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }



    /**
     * Starts the preview synchronously, but only after connect has created the handler and the
     * connect-completion message has set connected.
     */
    public void restartPreviewIfReady() {
       if(null != previewSurfaceView && null != apiFactory) {
           if (connected)
               startPreviewInternal(true);
        }
    }

    /**
     * Returns false when the surface is not ready, preview was not requested, or the preview view
     * is missing. It returns true otherwise, even when no engine exists or preview is already
     * running, and in those cases nothing is started.
     */
    private boolean startPreviewInternal(boolean bSync) {
        if (!surfaceReady || !previewRequested) {
            return false;
        }

        if (previewSurfaceView == null) {
            return false;
        }
        if(recorderEngine != null) {
            // Skipped while preview is running, so repeated calls do not reconfigure the engine.
            // Recording parameters are refreshed right before the engine starts the preview.
            if (getPreviewState() != PreviewState.Ing) {
                LogUtils2.logWarn(TAG, "startPreview<---");
                configureRecordingParameters();
                recorderEngine.startPreview(bSync);
                recorderEngine.setPreviewBackColor(Color.BLACK);
                LogUtils2.logWarn(TAG, "startPreview--->");
            }
        }
        return true;
    }

    /**
     * Opens a new clip with the output path, camera ID and scale, then adds the current filter
     * template, sticker and beauty handle before the engine starts.
     */
    public void startRecording(boolean bSync) {
        Logger.info(TAG,"startRecording bSync:" + bSync);
        if(recorderEngine != null) {
            recordClips.begin(recorderEngine.getmOutputPath(), recorderEngine.getCameraID(), scale);
            VidTemplate template = apiProvider.getFilterApi().getCurrentTemplate();
            if (template != null) {
                recordClips.current().filters.add(template.getTtidLong());
            }
            CameraStickerHolder sticker = apiProvider.getStickerApi().getCurrentSticker();
            if (sticker != null) {
                recordClips.current().faceStickers.add(sticker.getSticker());
            }
            recordClips.current().beauty = apiProvider.getBeautyApi().getWhiteHandle();
            recorderEngine.startRecording(bSync);
        }

    }

    /**
     * Only a synchronous stop that returns 0 clears the state here. After an asynchronous stop,
     * the state is cleared when the engine's completion message arrives.
     */
    public void stopPreview(boolean bSync) {
        if (recorderEngine != null) {
            int result = recorderEngine.stopPreview(bSync);
            if (bSync) {
                if (0 == result) {
                    previewState = PreviewState.None;
                }
            }
        }
    }

    /**
     * State changes come later from the engine's stop-completion message, which also resets the
     * pause offset.
     */
    public void stopRecording(boolean bSync) {
        if(recorderEngine != null) {
            recorderEngine.stopRecording(bSync);
        }
    }

    /**
     * Picks a preferred preview size from the device's resolution tier: 480 gives 720x480, 720
     * gives 1280x720, 1080 gives 1920x1080, and any other tier keeps 720x480. The size is applied
     * only if the camera lists it as supported. The camera's actual size is then stored in
     * previewSize and written back to the camera.
     */
    public void applyPreviewSize() {
        Camera mCamera = (Camera) recorderEngine.getCamera();
        Camera.Size preferredSize = mCamera.new Size(720, 480);
        cameraParameters = mCamera.getParameters();

        if (null == cameraParameters) {
            return;
        }

        if (SystemInfoUtils.getDeviceLevel().getResolution() == 480) {
            preferredSize = mCamera.new Size(720, 480);
        } else if (SystemInfoUtils.getDeviceLevel().getResolution() == 720) {
            preferredSize = mCamera.new Size(1280, 720);
        } else if (SystemInfoUtils.getDeviceLevel().getResolution() == 1080) {
            preferredSize = mCamera.new Size(1920, 1080);
        }

        int error = 1;
        // Camera.Size compares by width and height, so a match in the supported list means the
        // camera offers exactly that size.
        if (cameraParameters.getSupportedPreviewSizes().contains(preferredSize)) {
            cameraParameters.setPreviewSize(preferredSize.width, preferredSize.height);
            error = 0;
        }

        // Read back after the set, so previewSize matches what the camera will really use even
        // when the preferred size was not supported. If none is reported, 640x480 is used.
        Camera.Size actualSize = cameraParameters.getPreviewSize();

        MSize size;
        if (actualSize == null) {
            size = new MSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else {
            size = new MSize(actualSize.width, actualSize.height);
        }
        // Swaps the dimensions into landscape: a 720x1280 size becomes 1280x720.
        if (size.width < size.height) {
            int temp = size.width;
            size.width = size.height;
            size.height = temp;
        }
        if (previewSize.width != size.width || previewSize.height != size.height) {
            previewSize.width = size.width;
            previewSize.height = size.height;
        }
        LogUtils2.logInfo(TAG, "Preview size is (" + size.width + "x" + size.height + ")");
        final int max = 640 * 480;
        if (error != 0) {
            if (size.width * size.height > max) {
                size.width = DEFAULT_WIDTH;
                size.height = DEFAULT_HEIGHT;
            }
        }

        mCamera.setParameters(cameraParameters);
    }

    /**
     * A pending cancel runs first, so the recording is dropped before the engine changes its
     * preview size. The new frame shape is then stored for later output-size calculations.
     */
    public void updatePreviewSize(CameraFrameSize frameSize, boolean forceUpdate) {
        if (recorderEngine != null) {
            if (recordCancelPending) {
                recordCancelPending = false;
                cancelRecording(true);
            }

            this.frameSize = frameSize;
            recorderEngine.updatePreviewSize(frameSize, forceUpdate);
        }
    }

    /**
     * Clears the record state right away instead of waiting for an engine message, and it still
     * does this when no engine exists.
     */
    public void cancelRecording(boolean bSync) {
        setRecordState(ICameraMgr.RecordState.None);
        if (recorderEngine != null) {
            recorderEngine.cancelRecording(bSync);
        }
    }

    /**
     * 标记在下次更新预览尺寸时取消录制
     */
    public void markRecordCancelPending() {
        // The flag is consumed by the next updatePreviewSize call.
        this.recordCancelPending = true;
    }

    /**
     * Returns 0 only when the engine accepts the connect call. The preview is not usable until the
     * completion message sets connected. Returns -1 when there is no activity, when recording and
     * preview are both active, or when an earlier connect has not been undone by disconnect.
     */
    public int connect(int cameraID) {
        Logger.debug(TAG, "connect");
        Activity activity = activityRef.get();
        if (activity == null) {
            return -1;
        }
        if ((getRecordState() != RecordState.None)
                && (getPreviewState() != PreviewState.None)) { //录制且预览中 不操作CameraMgr
            return -1;
        }

        if (engineConnected) {
            return -1;
        }

        if (recordingActive) {
            recordingActive = false;
        }

        LogUtils2.logWarn(TAG, "connect<---");
        // The engine and its settings are built only once. Screen size, preview size, handler and
        // surfaces are taken as they are at that moment, so attachActivity and attachContainer
        // must run before the first connect.
        if (recorderEngine == null) {
            recorderEngine = new MediaRecorderEngine(engineConfig, activity, frameSize);
            recorderEngine.setTemplateAdapter(MediaEnv.getInstance().getConfig().templateAdapter);
            recorderEngine.setFontFinder(MediaEnv.getInstance().getConfig().fontFinder);
            recorderEngine.setDisplayOffsetOrientation(0);
            recorderEngine.setDisplayHorzMirror(false);
            recorderEngine.setScreenSize(screenSize.width, screenSize.height);
            recorderEngine.setPreviewSize(previewSize);
            if (apiFactory == null) {
                apiFactory = new CameraEventHandler(this, Looper.getMainLooper());
            }
            recorderEngine.seEventHandler(apiFactory);
            // Portrait gives a layout rotation of 90 and every other orientation gives 0.
            Configuration orientation = activity.getResources().getConfiguration();
            int rotation = 0;
            if (orientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotation = 90;
            }
            recorderEngine.setLayoutOrientation(rotation);
            recorderEngine.setCameraDirectionCustomCallback(cameraDirectionCallback);
            recorderEngine.setPreviewDisplay(placeholderView, previewSurfaceView);
        }
        // Cleared before each connect, so restartPreviewIfReady waits for this attempt's
        // completion message.
        connected = false;

        int result = recorderEngine.connect(cameraID);
        Logger.log("connect--->" + result);
        if (0 == result) {
            engineConnected = true;
            return 0;
        }

        return -1;
    }

    /**
     * Clears the connection flags and any pending cancel, then releases the engine and drops it,
     * so the next connect builds a new one. Failures during teardown are printed and ignored, and
     * the states are reset afterwards in any case.
     */
    public void disconnect() {
        LogUtils2.logWarn(TAG, "disConnected<---");

        engineConnected = false;
        connected = false;
        recordCancelPending = false;
        if (recorderEngine != null) {
            try {
                ((Camera) recorderEngine.getCamera()).setZoomChangeListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recorderEngine.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            recorderEngine = null;
        }


        setRecordState(ICameraMgr.RecordState.None);
        setPreviewState(ICameraMgr.PreviewState.None);
        LogUtils2.logWarn(TAG, "disConnected--->");
    }

    public RecordClipSession getRecordClipSession() {
        return recordClips;
    }

    /**
     * Returns 0 while no engine exists.
     */
    public int getConfig(int type) {
        if (recorderEngine != null) {
            return recorderEngine.getConfig(type);
        }
        return 0;
    }

    /**
     * Returns false while no engine exists.
     */
    public boolean getDisplayHorzMirror() {
        if (recorderEngine != null) {
            return recorderEngine.getDisplayHorzMirror();
        }
        return false;
    }

    /**
     * Returns 0 while no engine exists.
     */
    public int getDisplayOffsetOrientation() {
        if (recorderEngine != null) {
            return recorderEngine.getDisplayOffsetOrientation();
        }
        return 0;
    }




    public BaseMediaRecorder getRecorderEngine() {
        return recorderEngine;
    }


    public SurfaceView getPreviewSurfaceView() {
        return previewSurfaceView;
    }

    /**
     * Requires an engine created by connect.
     */
    public QBaseCamEngine getQBaseCamEngine() {
        return recorderEngine.getQBaseCamEngine();
    }

}
