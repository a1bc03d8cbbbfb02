/*
 * Provides the shared lifecycle of a composite task. execute() clears the cancelled and finished
 * flags, reports the type, then hands off to the subclass's execute2(). Subclasses report progress
 * through updateState, which maps each state to a step and a percentage and posts it through the
 * task recorder. They end with notifySuccess or notifyFailure, which post the final listener call.
 * The cancelled flag gates these posts, and onDestroy cancels, drops the listener and model,
 * disposes the subscriptions and passes projectPath to FileUtils2.deleteDirectory.
 */
package composite.task;

import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import composite.report.CompositeEventReporter;

import io.reactivex.disposables.Disposable;

import util.executor.ThreadDispatcher;

/**
 * 合成任务的基类
 */
public abstract class BaseCompositeTask implements CompositeCallback {

    /**
     * Volatile because the polling predicate in ValmeVikTask reads it on a different thread
     * from the callbacks that update it.
     */
    public static final String TAG = "BaseCompositeTask";

    public boolean cancelled; // 是否取消合成
    public CompositeProjectImpl project;
    public String projectPath;

    public ICompositeResultListener listener; // 合成回调监听
    public CompositeModel model; // 合成参数
    public volatile CompositeState state = CompositeState.IDEL; // 合成状态
    /**
     * Created in the constructor and set to null by onDestroy; after that, addDisposable drops new
     * subscriptions without error.
     */
    public io.reactivex.disposables.CompositeDisposable disposables; // disposable管理

    /**
     * notifySuccess and notifyFailure set this even for a cancelled task.
     */
    public boolean finished; // 任务是否已经结束（成功或失败）

    /**
     * project and projectPath stay null until a subclass assigns them; ValmeVikTask sets project
     * in execute2.
     */
    public BaseCompositeTask(CompositeModel model, ICompositeResultListener listener) {
        this.listener = listener;
        this.model = model;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    // 合成任务执行
    @Override
    public void execute() {
        // Clearing both flags lets a task that already finished or was cancelled run again, since
        // isCancelled reads exactly these two.
        finished = false;
        cancelled = false;
        CompositeEventReporter.reportCompositeType(model, getType());
        execute2();
    }

    /**
     * Empty hook that subclasses override with the real work; execute() calls it only after
     * resetting flags and reporting the type.
     */
    public void execute2() {
    }

    @Override
    public boolean isCancelled() {
        // True once cancel() has run, and also once notifySuccess or notifyFailure has run, so
        // CompositeManager can replace a finished task under the same key. execute() resets both.
        return cancelled || finished;
    }

    // 取消合成
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onDestroy() {
        // Setting cancelled first makes later notifyProgress, notifySuccess and notifyFailure
        // calls return early, while tasks already posted find the listener null and do nothing.
        cancel();
        listener = null;
        model = null;
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        FileUtils2.deleteDirectory(projectPath);
    }

    // 合成类型
    public abstract int getType();

    // 检测参数合法性
    public boolean isModelValid(CompositeModel model) {
        // Rejects a null model, a null media list or an empty one; a model with zero local media
        // items fails this check.
        return model != null && model.getLocalMedia() != null && model.getLocalMedia().size() != 0;
    }

    // 向合成流程的disposable集合中添加disposable
    public void addDisposable(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
    }

    // 根据合成状态计算其进度值
    public final int getStateProgress(CompositeState state) {
        // Percentages per state: UPLOAD gives 40, COMPOSITE 50, EXPORT 75, SAVE_PROJECT and QUERY
        // 88; IDEL and any unlisted state such as FAILURE or TIMEOUT fall to default and give 1.
        switch (state) {
            case SUCCESS:
                return 100;
            case PRE_HANDLE:
            case COMPRESS:
                return 10;
            case UPLOAD:
                return 40;
            case CREATE_PROJECT:
                return 45;
            case COMPOSITE:
                return 50;
            case SAVE_PROJECT:
            case QUERY:
                return 88;
            case EXPORT:
                return 75;
            case IDEL:
            default:
                return 1;
        }
    }

    // 根据合成状态计算其合成步骤
    public final int getStateStep(CompositeState state) {
        // Only three steps exist: 1 for IDEL, 3 for SUCCESS or FAILURE, 2 for everything else, so
        // QUERY reports step 2 with progress 88.
        switch (state) {
            case SUCCESS:
            case FAILURE:
                return 3;
            case IDEL:
                return 1;
            default:
                return 2;
        }
    }

    // 合成状态更新，并将进度回调给监听者
    public void updateState(CompositeState state) {
        CLogger.logNormal(TAG, "update state to " + state.name());
        this.state = state;
        CompositeEventReporter.reportCompositeState(model, getType(), state);
        // TIMEOUT, SUCCESS and FAILURE are never sent as progress; terminal states reach the
        // listener only through notifySuccess or notifyFailure.
        if (listener != null && state != CompositeState.TIMEOUT
                && state != CompositeState.SUCCESS
                && state != CompositeState.FAILURE) {
            notifyProgress(getStateStep(state), getStateProgress(state));
        }
    }

    // 合成中
    public void notifyProgress(int step, int progress) {
        CLogger.logNormal(TAG, "step = " + step + " progress = " + progress);
        // A cancelled task drops progress here; the null listener check happens later, inside the
        // posted task.
        if (cancelled) {
            return;
        }
        // The listener call runs through the task recorder's main-thread queue, so it happens
        // after this method returns.
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompositing(project, step, progress);
                }
            }
        });
    }

    // 合成失败
    public void notifyFailure(final int errorCode, final String errorMsg) {
        CLogger.logNormal(TAG, "errorCode = " + errorCode + " errorMsg = " + errorMsg);
        finished = true;
        if (cancelled) {
            return;
        }
        // The hook runs and the failure is reported while state still holds the stage that failed,
        // e.g. UPLOAD, before it is overwritten with FAILURE.
        onBeforeFailure(errorCode, errorMsg);
        CompositeEventReporter.reportCompositeFailure(model, getType(), state, errorCode, errorMsg);
        state = CompositeState.FAILURE;
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(project, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses, called just before the failure report and only for a task that is
     * not cancelled.
     */
    public void onBeforeFailure(final int errorCode, final String errorMsg) {
    }

    // 合成成功
    public void notifySuccess() {
        CLogger.logNormal(TAG, "url = " + project.getPrjPath());
        finished = true;
        if (cancelled) {
            return;
        }
        // Unlike the failure path, state is already SUCCESS when onBeforeSuccess runs.
        state = CompositeState.SUCCESS;
        onBeforeSuccess();
        CompositeManager.SingletonHolder.instance.getTaskRecorder().postToMain(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(project);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses; it runs only when the task is not cancelled.
     */
    public void onBeforeSuccess() {
    }
}
