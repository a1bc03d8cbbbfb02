/*
 * Base for OCV composite tasks. configure picks a frame interval from the clip duration and a
 * device grade from CPU cores, memory and storage. getScaledInfo scales a video so its shorter
 * side becomes MAX_DIMENSION. Progress accumulates in addProgress and is forwarded through
 * notifyProgress, while notifySuccess and notifyFailure set done and post the final listener call.
 * cancel and onDestroy clear the listener, and together with the cancelled flag this makes every
 * later notify method return early.
 */
package composite.task;

import app.video.VideoInfo;

import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.DeviceUtils;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import composite2.CompositeSessionImpl;

import util.executor.ThreadDispatcher;

import java.util.List;

import thumbnail.VideoInfoUtil;

/**
 * OCV合成任务基类
 */
public abstract class OcvCompositeTask implements CompositeCallback {

    public static final String TAG = "BaseOCVCompositeTask";

    public static final int MAX_DIMENSION = 512;   // 最大维度
    public static final int LONG_DURATION_MS = 60 * 1000; // 超过60秒判定为是长视频
    public static final int LONG_FRAME_TIME = 1000; // 时长较长视频帧步长
    public static final long MEMORY_THRESHOLD_BYTES = 1073741824L; // 1G

    public OCVCompositeModel model; // 合成模型
    public IOCVCompositeListener listener; // 合成监听
    public List<OCVCompositeModel.MediaItemModel> segments; // 片段信息
    public boolean done; // 是否结束
    public CompositeSessionImpl project; // 合成工程
    public int grade; // 手机评级
    public boolean pending;
    /**
     * Assigned by configure; it stays 0 until configure runs.
     */
    public int frameTime = 0; // 帧间隔
    public boolean cancelled = false; // 是否取消
    public float progressAccumulated = 0;  // 进度累计
    public float mSingleFrameProgress; // progress per extracted frame
    /**
     * Running total, raised only through the synchronized addProgress; listeners see it clamped to
     * 100 in notifyProgress.
     */
    public volatile float progress = 0;    // 进度

    @Override
    public boolean isCancelled() {
        // This turns true after cancel() and once success or failure has been notified.
        return cancelled || done;
    }

    /**
     * duration is compared against millisecond limits. Without clip-list cut, under 30000 gives
     * 100, under 60000 gives 200 and anything longer gives 1000; for example 45000 gives 200. With
     * clip-list cut the interval is always 1000.
     */
    public void configure(int duration) {
        if (!model.isEnableClipListCut()) {
            if (duration < 30 * 1000) {
                frameTime = 100;
            } else if (duration < LONG_DURATION_MS) {
                frameTime = 200;
            } else {
                frameTime = LONG_FRAME_TIME;
            }
        } else {
            frameTime = LONG_FRAME_TIME;
        }


        int cpuCores = DeviceUtils.getCpuCoreCount();
        long totalMem = DeviceUtils.getTotalMemory();
        long totalStorage = DeviceUtils.getTotalStorage(
                CompositeManager.SingletonHolder.instance.getContext());

        // Grade 0 needs at least 8 cores, totalMem of at least 2800000 and storage above seven
        // times MEMORY_THRESHOLD_BYTES. Grade 2 needs at most 4 cores, totalMem of at most 2300000
        // and storage below four times it. Any other mix, such as 6 cores, is grade 1.
        if (cpuCores >= 8 && totalMem >= 2800000L && totalStorage > MEMORY_THRESHOLD_BYTES * 7) {
            grade = 0;
        } else if (cpuCores <= 4 && totalMem <= 2300000L && totalStorage < MEMORY_THRESHOLD_BYTES * 4) {
            grade = 2;
        } else {
            grade = 1;
        }

        CLogger.logNormal(TAG, "mFrameTime = " + frameTime + " grade = " + grade);
    }

    /**
     * Returns null when the video info can't be read. Otherwise the shorter side becomes
     * MAX_DIMENSION and the longer side scales by the same ratio: 1920x1080 gives ratio 512/1080,
     * width (int)910.2 = 910, height 512. Duration, frame rate and bitrate carry over.
     */
    public VideoInfo getScaledInfo(String localPath) {
        VideoInfo info = VideoInfoUtil.getVideoInfo(localPath);
        if (null == info) {
            return null;
        }
        int width, height;
        if (info.frameWidth > info.frameHeight) {
            double ratio = MAX_DIMENSION / (double) info.frameHeight;
            width = (int) (ratio * info.frameWidth);
            height = MAX_DIMENSION;
        } else if (info.frameHeight > info.frameWidth) {
            double ratio = MAX_DIMENSION / (double) info.frameWidth;
            width = MAX_DIMENSION;
            height = (int) (ratio * info.frameHeight);
        } else {
            width = MAX_DIMENSION;
            height = MAX_DIMENSION;
        }
        return new VideoInfo(width, height, info.duration, info.frameRate,
                info.bitrate, localPath);
    }

    /**
     * Clearing the listener means every notify method returns early from now on, even if cancelled
     * were reset.
     */
    public void cancel() {
        cancelled = true;
        listener = null;
    }

    /**
     * Synchronized so concurrent callers do not lose updates. The sum is truncated for listeners:
     * 37.6 plus 0.8 gives 38.4, reported as 38.
     */
    public synchronized void addProgress(float p, OCVState state) {
        progress += p;
        notifyProgress((int) progress, state);
    }


    public void notifyFailure(final int errCode, final String errMsg) {
        CLogger.logNormal(TAG, "errCode = " + errCode + " errMsg = " + errMsg);
        // done is set before the checks, so isCancelled turns true even when nothing is posted.
        done = true;
        if (cancelled || listener == null) {
            return;
        }
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                // The listener is checked again when the posted task runs, because cancel may have
                // cleared it after posting.
                if (listener != null) {
                    listener.onFailure(project, errCode, errMsg);
                }
            }
        });
    }

    public void notifyProgress(final int progress, final OCVState state) {
        CLogger.logNormal(TAG, "progress = " + progress);
        if (cancelled || listener == null) {
            return;
        }
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    // Totals that run past 100 are shown as 100.
                    listener.onCompositing(project, Math.min(progress, 100), state);
                }
            }
        });
    }

    /**
     * Reports the session passed in rather than the project field.
     */
    public void notifySuccess(final CompositeSessionImpl ocvProject) {
        done = true;
        if (cancelled || listener == null) {
            return;
        }
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(ocvProject);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the listener and model are cleared; segments and project keep their values.
        cancel();
        model = null;
    }
}
