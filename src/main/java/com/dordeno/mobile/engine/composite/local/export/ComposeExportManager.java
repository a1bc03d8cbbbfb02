/*
 * Runs a local export of a slideshow storyboard through the engine's QProducer into a temporary
 * file, then moves that file to the requested output and reports events to an ExportListener.
 * startExport validates the request and sizes a duplicated storyboard. For image output it saves a
 * single frame; otherwise startProducer sets format, frame rate and bitrate, opens a
 * QSessionStream via initSourceStream and starts the producer. The producer calls back into
 * onSessionStatus, which forwards progress and, on status 4, calls handleStop; the first
 * handleStop after resetStopFlag sends the terminal event and schedules destroy to free the
 * producer, stream, storyboard and temp file. Events reach the listener on the main thread through
 * dispatchEvent, and cancel works by making onSessionStatus return a nonzero cancel code to the
 * engine.
 */
package com.dordeno.mobile.engine.composite.local.export;

import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.util.ComposeDirs;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.local.util.SizeUtils;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtil;
import com.dordeno.mobile.engine.composite.local.util._Target29PathUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import app.export.EngineUtil;
import app.export.ExportImageUtil;
import app.slideshow.SlideUtils;

import java.util.List;

import util.executor.ThreadDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.base.QWatermark;
import jallarix.engine.producer.QProducer;
import jallarix.engine.producer.QProducerProperty;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Passed to producer.init as the session-state listener and exposed to callers as an
 * ExportController; control and teardown methods synchronize on this instance, while
 * onSessionStatus does not.
 */
public class ComposeExportManager implements IQSessionStateListener, ExportController {
    public static final String TAG = "_BaseExportManager";
    /**
     * Copy of the session's storyboard made by startExport; owned here and unInit in destroy.
     */
    public volatile QStoryboard storyboard = null;
    /**
     * Created by startProducer and released by destroy; the control methods treat null as nothing
     * to act on.
     */
    public volatile QProducer producer = null;
    /**
     * Opened on the storyboard by initSourceStream and activated on the producer; closed before a
     * reopen and in destroy.
     */
    public volatile QSessionStream sessionStream = null;
    public volatile ExportListener listener = null;
    /**
     * Raw output path from the model; handleStop moves the temp file here.
     */
    public volatile String outputPath = null;
    /**
     * Set by startProducer; handleStop renames or copies it to outputPath.
     */
    public volatile String tempPath = null;//临时输出路径
    /**
     * Progress in percent last recorded by onSessionStatus.
     */
    public volatile int lastPercent = 0;
    /**
     * Set by the first handleStop so later calls send nothing; cleared by resetStopFlag when a new
     * export starts.
     */
    public volatile boolean stopped = false;
    /**
     * Error seen during the running status, kept so the later status-4 callback reports it.
     */
    public volatile int engineErrorCode = 0;
    /**
     * Zero until cancel sets it; onSessionStatus returns it to the engine on every callback, and
     * handleStop checks it to send CANCEL rather than FAILED.
     */
    public volatile int cancelCode = 0;
    /**
     * Set by startExport and read throughout setup; initSourceStream dereferences it without a
     * null check, so it must be set first.
     */
    public CompositeModel compositeModel;
    /**
     * Default passed to calStoryboardFps, and the producer's max fps when neither GIF nor a custom
     * rate applies.
     */
    public static final int DEFAULT_FPS = 30;//单位帧
    public static final int GIF_FPS = 15;
    /**
     * Progress sent just before SUCCESS.
     */
    public static final int MAX_PERCENT = 100;

    /**
     * Events reach this listener through dispatchEvent on the main thread, except on the image
     * path of startExport, which calls onSuccess directly.
     */
    public ComposeExportManager(ExportListener externalIExpListener) {
        this.listener = externalIExpListener;
    }

    /**
     * Static forwarders to an instance; destroyManager gives the cleanup task in handleStop a
     * route to the private destroy.
     */
    public static void destroyManager(ComposeExportManager manager) {
        manager.destroy();
    }

    public static void dispatchEventOf(ComposeExportManager ComposeExportManager, ExportMessage exportMessage) {
        ComposeExportManager.dispatchEvent(exportMessage);
    }

    public static ExportListener getListenerOf(ComposeExportManager ComposeExportManager) {
        return ComposeExportManager.listener;
    }

    public static QProducer getProducerOf(ComposeExportManager ComposeExportManager) {
        return ComposeExportManager.producer;
    }

    /**
     * Maps quality through toQEncodeType and lets the engine compute the bitrate. startProducer
     * passes its encode type (512 or 1024) as quality, its format code as encodeFormat and 3 as
     * hwEncodeLevel, so 512 becomes type 1 and 1024 becomes type 2, while the raw value also goes
     * in as quality.
     */
    public static long calculateBitrate(int fps, int quality, int encodeFormat, int hwEncodeLevel, int width, int height) {
        {
            int nEncodeType = ComposeExportManager.toQEncodeType(quality);
            return QUtils.caculateVideoBitrate(ESSdkManager.getQEngine(), encodeFormat, fps, width, height, nEncodeType, quality, hwEncodeLevel);
        }
    }

    /**
     * Only 512 maps to 1; every other value, such as 1024, maps to 2.
     */
    public static int toQEncodeType(int encodeType) {
        if (encodeType == 512) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Returns null unless both sides are positive. For example, 0x720 gives null and
     * initSourceStream then returns 1, while 1280x720 gives screen and display rects both of
     * 0,0,1280,720.
     */
    public static QDisplayContext createDisplayContext(int width, int height, int renderTarget) {
        {
            if (width > 0 && height > 0) {
                // 屏幕区域与显示区域共用同一个矩形
                QRect rect = new QRect(0, 0, width, height);
                return new QDisplayContext(rect, rect, 0, 0, 0, 65537, renderTarget);
            }
            return null;
        }
    }

    /**
     * ORs the three per-stage error fields aPrcErr, vDecErr and vPrcErr into one code, which is 0
     * only when all three are 0; onSessionStatus uses it as its last fallback.
     */
    private int getErrorCodeFromState(QSessionState state) {
        int errorCode = 0;
        errorCode |= state.aPrcErr;
        errorCode |= state.vDecErr;
        errorCode |= state.vPrcErr;
        return errorCode;
    }

    /**
     * Only lowers the producer's CPU overload level to 1 without pausing, and always returns 0.
     */
    @Override
    public synchronized int switchToBackground() {
        CLogger.logNormal(TAG, "change2Back");

        if (this.producer != null) {
            this.producer.setCPUOverloadLevel(1);
        }
        return 0;
    }

    /**
     * Raises the CPU overload level to 3 and resumes, returning resume's code, or 0 before a
     * producer exists.
     */
    @Override
    public synchronized int switchToForeground() {
        CLogger.logNormal(TAG, "change2Fore");
        int ret = 0;
        if (this.producer != null) {
            this.producer.setCPUOverloadLevel(3);
            ret = this.producer.resume();
        }
        return ret;
    }

    /**
     * The producer calls are handed to the task recorder instead of being made inside this
     * synchronized method. The task reads producer when it runs, so if destroy has already cleared
     * the field, it does nothing. Always returns 0.
     */
    @Override
    public synchronized int cancel() {
        CLogger.logNormal(TAG, "cancel");
        // 取消标记，由 onSessionStatus 返回给引擎
        this.cancelCode = 9428996;
        CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (producer != null) {
                    CLogger.logNormal(TAG, "m_Producer.cancel enter");
                    producer.cancel();
                    producer.deactiveStream();
                }
            }
        });
        return 0;
    }

    /**
     * Releases in reverse of setup: first the producer activated on the stream, then the stream
     * opened on the storyboard, then the storyboard. Each step checks for null, so a repeat call
     * only repeats the temp file check.
     */
    private synchronized void destroy() {
        CLogger.logNormal(TAG, "destroy");
        if (this.producer != null) {
            this.producer.deactiveStream();
            this.producer.stop();
            this.producer.unInit();
            this.producer = null;
        }

        if (this.sessionStream != null) {
            this.sessionStream.close();
            this.sessionStream = null;
        }

        if (this.storyboard != null) {
            this.storyboard.unInit();
            this.storyboard = null;
        }
        //删除临时文件，不论导出成功与否
        if (FileUtils2.isFileExists(tempPath)) {
            FileUtils2.deleteFile(tempPath);
        }
    }


    /**
     * 构造临时输出路径
     */
    public final String buildTempPath(String externalOutputPath) {
        String toPath = FileUtils2.toFilePath(externalOutputPath);
        String tmpDirPath = ComposeDirs.getComposeRootDir(CompositeManager.SingletonHolder.instance.getContext());
        String suffix = FileUtils2.getExtension(toPath);
        String fileNameNoSuffix = FileUtils2.getFileNameWithoutExtension(toPath);
        return tmpDirPath + "temp_engine_" + fileNameNoSuffix + suffix;
    }


    /**
     * Returns 0 when the export started or the image was saved, else an error code; 1 for a null
     * argument and 2 for a failed storyboard copy return without any listener event.
     */
    public synchronized int startExport(QSlideShowSession slideShowSession, CompositeModel exportParams) {
        if (slideShowSession == null || exportParams == null) {
            return 1;
        }

        // All further work uses this copy, which this manager owns and destroy releases.
        storyboard = slideShowSession.DuplicateStoryboard();
        if (storyboard == null) {
            return 2;
        }

        CLogger.logNormal(TAG, "method export: params=" + exportParams);

        String localExportPath = exportParams.getOutputPath();
        // These two checks call handleStop before resetStopFlag runs, so they reach the listener
        // only while stopped is still false.
        if (TextUtils.isEmpty(localExportPath)) {
            handleStop(1, "outputPath is null", false);
            return 1;
        }
        // Normalized only for the .gif suffix check; outputPath later takes the unnormalized value
        // from the model, which handleStop tests with isContentUri.
        localExportPath = FileUtils2.toFilePath(localExportPath);
        if (exportParams.isGif() && !localExportPath.endsWith(".gif")) {
            //gif模板
            handleStop(2, "exportProject gif only support .gif", false);
            return 2;
        }
        resetStopFlag();
        //透传compositeModel用于动态设置编码参数
        compositeModel = exportParams;

        //转换成有效尺寸
        _LocalSize size = SizeUtils.fitToResolution(exportParams.getExpType(), StoryboardUtil.getStoryboardSize(this.storyboard));
        if (SizeUtils.isInvalidSize(size)) {
            QVideoInfo videoInfo = StoryboardUtil.getVideoInfo(this.storyboard);
            if (videoInfo != null) {
                size = new _LocalSize(videoInfo.get(3), videoInfo.get(4));
            }
            if (size == null) {
                size = new _LocalSize(0, 0);
            }
        }

        this.outputPath = compositeModel.getOutputPath();
        //图片类型只导出单帧
        if (compositeModel.getFileType() != null && compositeModel.getFileType() == CompositeModel.MediaType.IMAGE) {
            // keyFrame comes from the template extend JSON, and optInt gives 0 when the key is
            // absent. Only a parse failure or an explicit -1 selects the last frame; for example,
            // duration 5000 gives frame 4999.
            String extendJson = exportParams.getTemplateExtend();
            int framePosition;
            try {
                JSONObject jsonObject = new JSONObject(extendJson);
                framePosition = jsonObject.optInt("keyFrame");
            } catch (JSONException e) {
                e.printStackTrace();
                framePosition = -1;
            }
            if (framePosition == -1) {
                //生成最后一帧
                framePosition = storyboard.getDuration() - 1;
            }
            // Saves synchronously and calls onSuccess on this thread; no producer is made, the
            // stopped flag is untouched and no RELEASED event follows.
            ExportImageUtil.saveBitmap(outputPath, ExportImageUtil.extractFrame(storyboard, framePosition, size.width, size.height));

            listener.onSuccess(outputPath);
            return 0;
        }
        // The fitted size goes to both the copied storyboard and the original session before the
        // producer is configured.
        StoryboardUtil.setStoryboardResolution(storyboard, size);
        SlideUtils.updateSlideResolution(slideShowSession, size);
        int errCode = startProducer(this.outputPath, size);

        // isClean true makes the failure event be followed by destroy and RELEASED, freeing any
        // partly built producer or stream.
        if (errCode != 0) {
            handleStop(errCode, "projectExportUtils.startProducer fail", true);
        }
        return errCode;
    }

    /**
     * Opens a session stream sized to the export. Frame size and render target both equal
     * localSize, because createDisplayContext uses one rect for screen and display; for example,
     * 1280x720 is used for both. Returns 1 for a non-positive size, else the open result.
     */
    public final int initSourceStream(QStoryboard qStoryBoard, _LocalSize localSize) {
        CLogger.logNormal(TAG, "initSourceStream");
        int width = localSize.width;
        int height = localSize.height;
        QDisplayContext videoContext = createDisplayContext(width, height, 2);
        if (videoContext == null) {
            return 1;
        }

        getDecodeUsageType();
        QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
        openParam.mDecoderUsageType = getDecodeUsageType();
        openParam.mFrameSize.mWidth = width;
        openParam.mFrameSize.mHeight = height;

        QRect rect = videoContext.getScreenRect();
        openParam.mRenderTargetSize.mWidth = rect.right - rect.left;
        openParam.mRenderTargetSize.mHeight = rect.bottom - rect.top;
        openParam.mResampleMode = videoContext.getResampleMode();
        openParam.mRotation = videoContext.getRotation();

        // A watermark is attached only when enabled and when a theme id is present and parses to a
        // positive id; if open fails, it is closed and the export continues without one.
        if (compositeModel.isWatermark() && !TextUtils.isEmpty(compositeModel.getWatermarkThemeId())) {
            long ttid = EngineUtil.parseTtid(compositeModel.getWatermarkThemeId());
            if (ttid > 0) {
                QWatermark watermark = new QWatermark();
                int ret = watermark.open(ESSdkManager.getQEngine(), ttid, null, new QSize(width, height));
                if (ret != 0) {
                    watermark.close();
                } else {
                    List<String> titleList = compositeModel.getWatermarkTitles();
                    // Titles are set for indices present in both lists; for example, a watermark
                    // with 3 titles and 2 strings sets indices 0 and 1 and leaves index 2
                    // unchanged.
                    if (titleList != null && titleList.size() > 0) {
                        if (watermark.getTitleCount() > 0) {
                            for (int index = 0; index < watermark.getTitleCount(); index++) {
                                if (index < titleList.size()) {
                                    watermark.setTitle(index, titleList.get(index));
                                }
                            }
                        }
                    }
                    openParam.mWatermark = watermark;
                }
            }
        }
        // A stream from an earlier call is closed first, so a reopen does not leave the previous
        // one open.
        if (this.sessionStream != null) {
            this.sessionStream.close();
            this.sessionStream = null;
        }
        QSessionStream sessionStream = new QSessionStream();
        int ret = 0;
        ret = sessionStream.open(1, qStoryBoard, openParam);
        // On failure the watermark in openParam is closed and sessionStream stays null.
        if (ret != 0) {
            qStoryBoard.getDuration();
            if (openParam.mWatermark != null) {
                openParam.mWatermark.close();
            }
            return ret;
        }
        this.sessionStream = sessionStream;
        return ret;
    }

    @Override
    public synchronized int resume() {
        CLogger.logNormal(TAG, "resume");
        return this.producer != null ? this.producer.resume() : 0;
    }

    @Override
    public synchronized int pause() {
        CLogger.logNormal(TAG, "pause");
        return this.producer != null ? this.producer.pause() : 0;
    }

    /**
     * Sends the terminal event: CANCEL if cancel ran, otherwise FAILED for a nonzero code,
     * otherwise the temp file is moved to outputPath and RUNNING 100 is queued before SUCCESS. If
     * the move fails, FAILED carries code 2 with the given message, which from onSessionStatus is
     * always the engine message.
     */
    public final synchronized void handleStop(int errCode, String errMsg, boolean isClean) {
        CLogger.logNormal(TAG, "handleStop");
        if (this.stopped) {
            return;
        }

        this.stopped = true;

        if (cancelCode == 9428996) {
            dispatchEvent(new ExportMessage(ExportEvent.CANCEL));
        } else if (errCode != 0) {
            dispatchEvent(new ExportMessage(ExportEvent.FAILED, errCode, errMsg));
        } else {
            // Content URIs are filled by copying through _Target29PathUtils; plain paths first
            // drop any existing file, then try a rename, then a stream copy.
            if (FileUtils2.isContentUri(outputPath)) {
                if (_Target29PathUtils.copyFile(tempPath, outputPath)) {
                    FileUtils2.deleteFile(tempPath);
                    dispatchEvent(new ExportMessage(ExportEvent.RUNNING, MAX_PERCENT));
                    dispatchEvent(new ExportMessage(ExportEvent.SUCCESS, outputPath));
                } else {
                    dispatchEvent(new ExportMessage(ExportEvent.FAILED, 2, errMsg));
                }
            } else {
                if (FileUtils2.isFileExists(outputPath)) {
                    FileUtils2.deleteFile(outputPath);
                }
                //先尝试重命名，失败再拷贝
                if (FileUtils2.renameFile(tempPath, outputPath)) {
                    dispatchEvent(new ExportMessage(ExportEvent.RUNNING, MAX_PERCENT));
                    dispatchEvent(new ExportMessage(ExportEvent.SUCCESS, outputPath));
                } else if (FileUtils2.copyFileStream(tempPath, outputPath)) {
                    FileUtils2.deleteFile(tempPath);
                    dispatchEvent(new ExportMessage(ExportEvent.RUNNING, MAX_PERCENT));
                    dispatchEvent(new ExportMessage(ExportEvent.SUCCESS, outputPath));
                } else {
                    //拷贝失败
                    dispatchEvent(new ExportMessage(ExportEvent.FAILED, 2, errMsg));
                }
            }

        }

        // Cleanup runs on the task recorder and is followed by RELEASED; since the stopped check
        // returns early, repeated terminal callbacks do not destroy twice.
        if (isClean) {
            CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(new ThreadDispatcher.Task() {
                @Override
                public void run() {
                    ComposeExportManager.destroyManager(ComposeExportManager.this);
                    dispatchEvent(new ExportMessage(ExportEvent.RELEASED));
                }
            });
        }
    }

    /**
     * Percent is 100 * current / duration in integer math; for example, 1500 of 6000 gives 25, and
     * duration 0 gives 0. Status 4 ends the export either way: with every error source at zero,
     * handleStop treats it as success.
     */
    @Override
    public int onSessionStatus(QSessionState state) {
        int errorCode = state.getErrorCode();
        int percent = 0;
        if (state.getDuration() != 0) {
            percent = 100 * state.getCurrentTime() / state.getDuration();

        }
        CLogger.logNormal(TAG, "export video onSessionStatus: state=" + state.getStatus()
                + ",errorCode" + errorCode
                + ";currPercent=" + percent);

        // 状态 1: 就绪, 4: 出错, 2: 运行中
        if (state.getStatus() == 1) {
            dispatchEvent(new ExportMessage(ExportEvent.READY));
        } else if (state.getStatus() == 4) {
            // Error code priority: a code saved while running, then the state's own code, then the
            // OR of the stage fields.
            this.lastPercent = percent;
            if (this.engineErrorCode != 0) {
                errorCode = this.engineErrorCode;
            }

            if (errorCode == 0) {
                errorCode = getErrorCodeFromState(state);
            }
            String errMsg = "Error in engine export";
            handleStop(errorCode, errMsg, true);
        } else if (state.getStatus() == 2) {
            // An error while running is saved and the same value that cancel stores is returned to
            // the engine. The later status-4 callback then reports the saved code as FAILED, since
            // cancelCode is still 0.
            if (errorCode != 0) {
                this.engineErrorCode = errorCode;
                return 9428996;
            }

            if (state.getStatus() != 0 || percent > this.lastPercent) {
                this.lastPercent = percent;
                dispatchEvent(new ExportMessage(ExportEvent.RUNNING, percent));
            }
        } else {
            state.getStatus();
        }
        // 0 normally; after cancel, the cancel value on every later callback.
        return cancelCode;
    }

    /**
     * Posts one task per message; the listener is read when the task runs, and a null listener
     * drops the event. Each case reads only the fields its ExportMessage constructor set; for
     * example, FAILED uses errCode and errMsg.
     */
    public final synchronized void dispatchEvent(final ExportMessage message) {
        // 默认主线程回调
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    switch (message.event) {
                        case READY:
                            listener.onReady();
                            break;
                        case RUNNING:
                            listener.onProgress(message.progress);
                            break;
                        case SUCCESS:
                            listener.onSuccess(message.exportPath);
                            break;
                        case FAILED:
                            listener.onFailure(message.errCode, message.errMsg);
                            break;
                        case CANCEL:
                            listener.onCancel();
                            break;
                        case RELEASED:
                            listener.onReleased();
                            break;
                    }
                }
            }
        });
    }

    /**
     * startExport calls this after its argument checks, so the new export's first handleStop gets
     * dispatched.
     */
    public final void resetStopFlag() {
        this.stopped = false;
    }

    /**
     * Builds and starts the producer, returning 0 or the first nonzero code; startExport turns any
     * failure into handleStop with cleanup. Writability is checked first, then free space, which
     * must exceed 20971520 bytes (20 MiB) or 22 is returned.
     */
    public final int startProducer(String exportPath, _LocalSize exportSize) {
        CLogger.logNormal(TAG, "startProducer");
        //检查本地路径可写
        int code = FileUtils2.checkWritable(exportPath);
        if (code != 0) {
            return code;
        }

        //预检测容量
        long maxFileSize = FileUtils2.getAvailableSpace(exportPath);
        if (maxFileSize <= 20971520L) {
            return 22;
        }

        //使用临时导出路径
        tempPath = buildTempPath(exportPath);
        if (FileUtils2.isFileExists(tempPath)) {
            FileUtils2.deleteFile(tempPath);
        }

        this.producer = new QProducer();

        int videoSave2Ext = 4;

        // Format code 12 replaces 4 only when the engine reports hardware encode support for it at
        // the export size.
        if (compositeModel.isH265First()) {
            boolean isRecode = QUtils.QueryHWEncCap(ESSdkManager.getQEngine(), 12, exportSize.width, exportSize.height);
            if (isRecode) {
                videoSave2Ext = 12;
            }
        }

        int fileType = 1;
        int container = 2;
        // GIF takes precedence over WebP and overrides any H.265 choice, and each sets a producer
        // property first, returning its code on failure. GIF uses format 10, file type 1 and
        // container 18; WebP uses 2, 4 and 1.
        if (compositeModel.isGif()) {
            int ret = this.producer.setProperty(24580, true);
            if (ret != 0) {
                return ret;
            }
            videoSave2Ext = 10;
            fileType = 1;
            container = 18;
        } else if (compositeModel.isWebp()) {

            videoSave2Ext = 2;
            int ret = producer.setProperty(24585, true);
            if (ret != 0) {
                return ret;
            }
            fileType = 4;
            container = 1;

        }

        // Passes this manager as the listener, which is how onSessionStatus receives the export's
        // status.
        int errCodeInt = this.producer.init(ESSdkManager.getQEngine(), this);
        if (errCodeInt != 0) {
            return errCodeInt;
        }

        int encodeType = getEncodeType();

        boolean openCBR = false;
        int maxExpFps;
        // A custom fps above 0 also turns on constant rate; GIF otherwise uses 15, and anything
        // else uses the storyboard's rate with 30 as default.
        if (compositeModel.getCustomFps() > 0) {
            openCBR = true;
            maxExpFps = compositeModel.getCustomFps();
        } else if (compositeModel.isGif()) {
            maxExpFps = GIF_FPS;
        } else {
            maxExpFps = QUtils.calStoryboardFps(storyboard, DEFAULT_FPS);
        }

        // A positive custom bitrate is used as is; otherwise the computed one is scaled, so
        // 8000000 at scale 0.5 gives 4000000.
        long lVideoBitrate = ComposeExportManager.calculateBitrate(maxExpFps, encodeType, videoSave2Ext, 3, exportSize.width, exportSize.height);
        long customLVideoBitrate = compositeModel.getCustomBitrate();
        if (customLVideoBitrate <= 0) {
            customLVideoBitrate = (long) (lVideoBitrate * compositeModel.getVideoBitrateScales());
        }
        lVideoBitrate = customLVideoBitrate;

        CLogger.logDebug(TAG, "calcVideoBitrate lVideoBitrate=" + lVideoBitrate
                + ";scale=" + compositeModel.getVideoBitrateScales()
                + "; encodeType=" + encodeType);
        // Frame rate goes in multiplied by 1000 (30 becomes 30000), the size limit is free space
        // less 500 KiB, the range covers the whole storyboard, and output goes to tempPath.
        QProducerProperty prop = new QProducerProperty(container, videoSave2Ext, fileType, maxExpFps * 1000,
                (int) lVideoBitrate, maxFileSize - 500 * 1024, tempPath, encodeType, new QRange(0, storyboard.getDuration()),
                3, 40, null);
        prop.bConstRateOpen = openCBR;
        // Without constant rate, the max fps is 15 or 30 whatever the computed rate; for example,
        // a 24 fps storyboard gets 24000 above but max 30 here.
        if (openCBR) {
            prop.maxExpFps = maxExpFps;
        } else {
            prop.maxExpFps = compositeModel.isGif() ? GIF_FPS : DEFAULT_FPS;
        }

        {
            int ret = this.producer.setProperty(24577, prop);
            if (ret != 0) {
                return ret;
            }
        }

        // The stream is opened after the producer properties are set; for WebP an extra stream
        // config is set before activation.
        int ret = initSourceStream(storyboard, exportSize);
        if (ret != 0) {
            return ret;
        }
        if (compositeModel.isWebp()) {
            sessionStream.setConfig(2147483734L, true);
        }
        int retCode = this.producer.activeStream(this.sessionStream);
        if (retCode != 0) {
            return retCode;
        }
        // After activation, producer property 24579 is compared with free space; if the space does
        // not exceed it, 22 is returned, the same code as the precheck.
        if (maxFileSize <= (Long) this.producer.getProperty(24579)) {
            return 22;
        }
        // An exception thrown by start becomes code 1.
        try {
            retCode = this.producer.start();
            if (retCode != 0) {
                return retCode;
            }

            return 0;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Decoder usage is 2 for a software codec or no model, and 4 otherwise.
     */
    public final int getDecodeUsageType() {
        return compositeModel == null || compositeModel.isSoftwareCodec() ? 2 : 4;
    }

    /**
     * Returns 1024 unless there is no model, or a software codec is requested without H.265
     * preference; those cases give 512. toQEncodeType maps these to 2 and 1.
     */
    public final int getEncodeType() {
        if (compositeModel != null && !compositeModel.isSoftwareCodec()) {
            return 1024;
        } else if (compositeModel != null && compositeModel.isH265First()) {
            //h265优先时使用硬编
            return 1024;
        }
        return 512;
    }

    /**
     * Each value maps to one ExportListener callback in dispatchEvent.
     */
    public static enum ExportEvent {
        READY, RUNNING, SUCCESS, FAILED, CANCEL, RELEASED
    }

    /**
     * Each constructor fills the fields for one kind of event; the others stay 0 or null.
     */
    public static class ExportMessage {
        public ExportEvent event;
        public int progress;
        public String exportPath;
        public int errCode;
        public String errMsg;

        public ExportMessage(ExportEvent event) {
            this.event = event;
        }

        public ExportMessage(ExportEvent event, int progress) {
            this.event = event;
            this.progress = progress;
        }

        public ExportMessage(ExportEvent event, String exportPath) {
            this.event = event;
            this.exportPath = exportPath;
        }

        public ExportMessage(ExportEvent event, int errCode, String errMsg) {
            this.event = event;
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }
}
