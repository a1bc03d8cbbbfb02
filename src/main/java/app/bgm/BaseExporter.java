package app.bgm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;
import com.lorlavia.mobile.tools.service.engine.ExportType;

import java.io.File;

import app.crash.FileUtils2;
import app.log.Logger;
import app.media3.EngineHolder;
import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.producer.QProducer;
import jallarix.engine.producer.QProducerProperty;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Encodes a storyboard into a file with the engine's producer. The producer writes into a temp
 * file beside the target, which is renamed to the target when the engine reports a clean stop.
 * Listener callbacks are posted to the main thread.
 */
public abstract class BaseExporter implements IQSessionStateListener {

    public static final String TAG = "BaseExporter";
    /** The value onSessionStatus returns to make the engine stop. */
    public static final int CANCEL_CODE = 9428996;

    public interface ExportListener {
        void onExportStart();

        void onExportRunning(int n100Percent);

        void onExportSuccess(String outputPath);

        void onExportFailed(int errCode, String errMsg);

        void onExportCancel();
    }

    protected final EngineHolder engineHolder;
    protected final QEngine engine;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected ExportListener exportListener;
    protected QProducer producer;
    protected QSessionStream sessionStream;
    protected String outputPath;
    protected String tempPath;
    protected volatile int cancelCode = 0;
    protected volatile boolean stopped = false;
    protected int lastPercent = 0;

    public BaseExporter(EngineHolder engineHolder) {
        this.engineHolder = engineHolder;
        this.engine = null;
    }

    public BaseExporter(QEngine engine) {
        this.engineHolder = null;
        this.engine = engine;
    }

    /**
     * The engine given to the constructor, or the holder's engine (created on first use).
     */
    protected QEngine getQEngine() {
        if (engine != null) {
            return engine;
        }
        return engineHolder != null ? engineHolder.getEngine() : null;
    }

    /**
     * The file extension that goes with an export type: .gif, .jpg, .m4a, otherwise .mp4.
     */
    public static String getSuffix(ExportType exportType) {
        if (exportType == ExportType.gif) {
            return ".gif";
        } else if (exportType == ExportType.jpeg) {
            return ".jpg";
        } else if (exportType == ExportType.audio) {
            return ".m4a";
        }
        return ".mp4";
    }

    public void setListener(ExportListener listener) {
        this.exportListener = listener;
    }

    /**
     * Exports storyboard as dir + name + the suffix of params.exportType, at the given size.
     * Returns 0 when the producer started; any other value is the engine's or this class's error
     * code, and the listener then hears nothing.
     */
    public synchronized int export(String dir, String name, QStoryboard storyboard, MSize size, ExportParams params) {
        if (storyboard == null || TextUtils.isEmpty(dir) || size == null || size.width <= 0 || size.height <= 0) {
            return 1;
        }
        QEngine qEngine = getQEngine();
        if (qEngine == null) {
            return 5;
        }
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        FileUtils2.createDirectory(dir);
        outputPath = dir + name + getSuffix(params.exportType);
        tempPath = dir + "temp_engine_" + name + getSuffix(params.exportType);
        if (FileUtils2.isFileExists(tempPath)) {
            FileUtils2.deleteFile(tempPath);
        }
        stopped = false;
        cancelCode = 0;
        lastPercent = 0;

        producer = new QProducer();
        int ret = producer.init(qEngine, this);
        if (ret != 0) {
            release();
            return ret;
        }
        int fps = params.frameRate > 0 ? params.frameRate : 30;
        QProducerProperty prop = new QProducerProperty(params.exportType == ExportType.gif ? 18 : 2,
                params.exportType == ExportType.gif ? 10 : 4, 1, fps * 1000, 0,
                new File(dir).getUsableSpace(), tempPath, params.useHardware ? 1024 : 512,
                new QRange(0, storyboard.getDuration()), 3, 40, null);
        ret = producer.setProperty(24577, prop);
        if (ret != 0) {
            release();
            return ret;
        }
        QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
        openParam.mFrameSize.mWidth = size.width;
        openParam.mFrameSize.mHeight = size.height;
        openParam.mRenderTargetSize.mWidth = size.width;
        openParam.mRenderTargetSize.mHeight = size.height;
        sessionStream = new QSessionStream();
        ret = sessionStream.open(1, storyboard, openParam);
        if (ret == 0) {
            ret = producer.activeStream(sessionStream);
        }
        if (ret == 0) {
            postEvent(() -> exportListener.onExportStart());
            ret = producer.start();
        }
        if (ret != 0) {
            release();
        }
        return ret;
    }

    @Override
    public int onSessionStatus(QSessionState state) {
        int percent = state.getDuration() != 0 ? 100 * state.getCurrentTime() / state.getDuration() : 0;
        if (state.getStatus() == QSessionState.STATUS_RUNNING) {
            if (percent > lastPercent) {
                lastPercent = percent;
                postEvent(() -> exportListener.onExportRunning(percent));
            }
        } else if (state.getStatus() == QSessionState.STATUS_STOPPED) {
            handleStop(state.getErrorCode());
        }
        return cancelCode;
    }

    /**
     * Reports once per export: cancel, then an engine error, then the temp file moved into place.
     */
    protected synchronized void handleStop(int errCode) {
        if (stopped) {
            return;
        }
        stopped = true;
        if (cancelCode == CANCEL_CODE) {
            FileUtils2.deleteFile(tempPath);
            postEvent(() -> exportListener.onExportCancel());
        } else if (errCode != 0) {
            FileUtils2.deleteFile(tempPath);
            postEvent(() -> exportListener.onExportFailed(errCode, "Error in engine export"));
        } else if (new File(tempPath).renameTo(new File(outputPath))) {
            final String path = outputPath;
            postEvent(() -> exportListener.onExportRunning(100));
            postEvent(() -> exportListener.onExportSuccess(path));
        } else {
            postEvent(() -> exportListener.onExportFailed(2, "move " + tempPath + " failed"));
        }
    }

    protected void postEvent(Runnable event) {
        mainHandler.post(() -> {
            if (exportListener != null) {
                event.run();
            }
        });
    }

    public synchronized void cancel() {
        cancelCode = CANCEL_CODE;
        if (producer != null) {
            producer.cancel();
        }
    }

    public synchronized void stop() {
        if (producer != null) {
            producer.stop();
        }
    }

    public synchronized void pause() {
        if (producer != null) {
            producer.pause();
        }
    }

    public synchronized void resume() {
        if (producer != null) {
            producer.resume();
        }
    }

    /**
     * Called after success: detaches the stream so the producer can be released.
     */
    public synchronized void finish() {
        if (producer != null) {
            producer.deactiveStream();
        }
    }

    public synchronized void release() {
        if (producer != null) {
            producer.deactiveStream();
            producer.stop();
            producer.unInit();
            producer = null;
        }
        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }
    }

    /**
     * The folder the export goes to: the params' output path, else the folder the export service
     * passes in watermarkPath (it carries the caller's export path).
     */
    protected static String exportDir(ExportParams params) {
        return !TextUtils.isEmpty(params.outputPath) ? params.outputPath : params.watermarkPath;
    }

    /**
     * The name of a new export file, made from the time it starts.
     */
    protected static String exportName() {
        return "video_" + System.currentTimeMillis();
    }

    protected void reportFailure(int errCode, String errMsg) {
        Logger.error(TAG + " " + errCode + " " + errMsg);
        postEvent(() -> exportListener.onExportFailed(errCode, errMsg));
    }
}
