/*
 * Routes video composite requests to cloud, local, simple, batch, project and OCV task types, and
 * keeps started tasks in a map keyed by each model's origin key so later calls can pause, resume,
 * cancel or reject duplicates by that key. init must run first: it creates the task map and the
 * ThreadDispatcher used by runOnUi and runOnWorker, and stores the config read by getSdkComponent
 * and getOcvConfig. composite chooses a path from the model's flags and the template checks. The
 * cloud-file and query methods hand their arguments to ValmeVikClient and return its Observables.
 * Each start of a project, OCV, chorus or batch task first destroys the earlier one of that kind.
 */
package com.dordeno.mobile.engine.composite;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeConfig;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryListResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import valmevik.api.ValmeVikClient;
import util.executor.ThreadDispatcher;
import app.export.EngineUtil;
import sdk.SdkComponent;
import composite.task.BaseCompositeTask;
import composite.task.ChorusOCVCompositeTask;
import composite.task.ValmeVikTask;
import composite.task.ValmeVikTask2;
import composite.task.CompositeCallback;
import composite.task.LocalValmeVikTask;
import composite.task.LocalCompositeTask;
import composite.task.OCVCompositeTask;
import composite.task.OcvCompositeTask;
import composite.task.SlideShowExportTask;
import ke.ExportData;

/**
 * 视频合成
 */
public class CompositeManager {
    /**
     * Holds the application context from init rather than the caller's context, so an Activity
     * passed to init is not retained.
     */
    public Context appContext;
    /**
     * Set by init or updateConfig; while it is null, getSdkComponent and getOcvConfig return null.
     */
    public CompositeSdkClient.CompositeSdkConfig sdkConfig;
    /**
     * Supplies the main-thread handler and executor behind runOnUi and runOnWorker; it is created
     * in init.
     */
    public ThreadDispatcher taskRecorder;

    /**
     * Started tasks keyed by origin key. For cloud, local and simple starts, a key that is present
     * and whose task is not cancelled blocks a second start under that key. The map is null until
     * init runs.
     */
    public HashMap<String, CompositeCallback> tasks;
    /**
     * Single slot for the batch task, kept outside the map. startBatchComposite replaces it and
     * cancelTask clears it.
     */
    public CompositeCallback batchTask;

    /**
     * Holder idiom: the instance is built when the holder class is first loaded, which the JVM
     * does once and thread-safely on first use.
     */
    public static class SingletonHolder {
        public static final CompositeManager instance = new CompositeManager();

        public static CompositeManager getInstance() {
            return instance;
        }
    }

    public static CompositeManager getInstance() {
        return SingletonHolder.instance;
    }

    public CompositeManager() {
    }

    public void startOCVComposite(@NonNull final OCVCompositeModel data, @NonNull IOCVCompositeListener listener) {
        // The -1 duration is passed unchanged to ChorusOCVCompositeTask.
        startOCVCompositeWithDuration(data, -1, listener);
    }

    public Observable<TencentCompositeQueryResponse> queryTencentComposite(@NonNull CompositeModel data, String templateCode, String taskId) {
        // The template code goes in as business id, and the model's melt-face type is sent as the
        // request type.
        TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
        request.setBusinessId(templateCode);
        request.setTaskId(taskId);
        request.setUserState(data.getUserState());
        request.setType(data.getMeltFaceType());
        return ValmeVikClient.outQueryResult(request);
    }


    public Observable<BaseResponse> renameCloudFile(String uploadAssetFileId, String title) {
        return ValmeVikClient.updateTitle(uploadAssetFileId, title);
    }


    /**
     * 暂停任务
     *
     * @param data 合成数据
     */
    public void pauseTask(@NonNull CompositeModel data) {
        // Only a BaseCompositeTask stored under the model's origin key is cancelled; unknown keys
        // and other task types are ignored, and the entry is left in the map.
        if (tasks.containsKey(data.getOriginKey())) {
            CompositeCallback task = tasks.get(data.getOriginKey());
            if (task instanceof BaseCompositeTask) {
                ((BaseCompositeTask) task).cancel();
            }
        }
    }

    /**
     * 暂停本地合成任务
     */
    public int pauseLocalTasks() {
        // Cancels every OcvCompositeTask in the map and returns 0. Returns 1002 when init has not
        // yet created the map. Other task types and the batch task are not touched.
        if (tasks != null) {
            for (Map.Entry<String, CompositeCallback> entry : tasks.entrySet()) {
                if (entry.getValue() instanceof OcvCompositeTask) {
                    ((OcvCompositeTask) entry.getValue()).cancel();
                }
            }
            return 0;
        }
        return 1002;
    }

    /**
     * 工程是否支持模板合成判断
     */
    @CheckResult
    public int checkTemplate(@NonNull CompositeModel data) {
        int code = EngineUtil.exportUniversalData(data.getTemplateRule());
        int codeExtend = EngineUtil.checkEngineSupport(data.getTemplateExtend());
        // Both checks must return 0 to get 0; a non-zero code from either one gives 2, so the
        // caller cannot tell which check failed.
        if (code != 0 || codeExtend != 0) {
            return 2;
        }
        return 0;
    }

    /**
     * 云端合成
     */
    public final void startValmeVik(@NonNull final CompositeModel data, @NonNull final ICompositeResultListener listener) {
        ValmeVikTask2 task;
        // Duplicate rule: a present key whose task is cancelled is replaced by the new task. A
        // present key whose task is not cancelled, or is null, makes the listener get code 666 and
        // nothing starts. Unlike composite, this method does not fill in an empty origin key.
        if (tasks.containsKey(data.getOriginKey())) {
            CompositeCallback callback = tasks.get(data.getOriginKey());
            if (callback != null && callback.isCancelled()) {
                task = new ValmeVikTask2(data, listener);
                tasks.put(data.getOriginKey(), task);
            } else {
                listener.onFailure(null, 666, "there has same composite task is running~");
                return;
            }
        } else {
            task = new ValmeVikTask2(data, listener);
            tasks.put(data.getOriginKey(), task);
        }
        // The task is put in the map before execute, so pauseTask, resumeCloudTask and cancelTask
        // can find it as soon as it runs.
        task.execute();
    }

    /**
     * 简单工程合成
     */
    public void composite(@NonNull final CompositeModel data, @NonNull final ICompositeResultListener listener) {
        if (data == null) {
            return;
        }
        // A missing origin key gets a random UUID so the task can be stored and later found by
        // key.
        if (TextUtils.isEmpty(data.getOriginKey())) {
            data.setOriginKey(UUID.randomUUID().toString());
        }
        // 强制选择云端合成
        if (data.isForceCloud()) {
            startValmeVik(data, listener);
        } else if (data.isForceLocalCompose()){
            // 强制选择本地合成
            startLocalComposite(data, listener);
        } else {
            // 当前工程
            ExportData ret = ExportData.parse(data.getTemplateRule());
            // 判断是否通用工程
            if (!EngineUtil.isUniversal(ret)) {
                startValmeVik(data, listener);
            } else {
                // 判断特效能力是否支持
                int codeExtend = EngineUtil.checkEngineSupport(data.getTemplateExtend());
                String effectJson;
                // Example: a universal project whose extend check and LocalPre code are both 0
                // goes local. If LocalPre gives non-zero, simple composite is off, local-cloud is
                // on and the project mode is 2, it becomes a batch instead.
                if (codeExtend == 0 && LocalPre.resolveExportCode(ret) == 0) {
                    // 当前工程满足所有条件，视为本地合成
                    startLocalComposite(data, listener);
                } else if (data.isOpenSimpleComposite() && !TextUtils.isEmpty(effectJson = EngineUtil.getSingleClipEffectJson(ret))) {
                    // 满足单一视频添加单一特效(或转场）的模板
                    data.setEvent(effectJson);
                    startSimpleComposite(data, listener);
                } else if (data.isOpenLocalCloud() && codeExtend == 0
                        && ret.project != null && ret.project.mode != 3) {
                    // The model is wrapped as one group of one so it runs through the batch task,
                    // which destroys any batch already running.
                    List<List<CompositeModel>> tmpTasks = new ArrayList<>();
                    tmpTasks.add(Collections.singletonList(data));
                    startBatchComposite(tmpTasks, listener);
                } else {
                    // 其余情况走云端合成
                    startValmeVik(data, listener);
                }
            }
        }
    }


    public Observable<BaseResponse> deleteCloudFile(String uploadAssetFileId){
        return ValmeVikClient.deleteFile(uploadAssetFileId);
    }

    /**
     * 工程合成方式
     */
    public void startProjectCompositeWithProgress(@NonNull final CompositeModel data, @NonNull final ICompositeProject project,
                                                  final int progress, @NonNull ICompositeResultListener listener) {
        if (data == null) {
            return;
        }
        // A missing origin key gets a random UUID, as in composite.
        if (TextUtils.isEmpty(data.getOriginKey())) {
            data.setOriginKey(UUID.randomUUID().toString());
        }
        CompositeCallback removeTask = null;
        String removeKey = "";
        // Takes the first SlideShowExportTask found, removes it from the map, then calls onDestroy
        // on it, so the map no longer holds the old export once the new one is added.
        for (Map.Entry<String, CompositeCallback> entry : tasks.entrySet()) {
            if (entry.getValue() instanceof SlideShowExportTask) {
                removeTask = entry.getValue();
                removeKey = entry.getKey();
                break;
            }
        }
        if (removeTask != null) {
            // 释放状态量
            tasks.remove(removeKey);
            removeTask.onDestroy();
        }
        // progress is passed as given; startProjectComposite passes 0.
        SlideShowExportTask slideShowExportTask =  new SlideShowExportTask(data, project, progress, listener);
        tasks.put(data.getOriginKey(), slideShowExportTask);
        slideShowExportTask.exportVideo();

    }

    public  void startProjectComposite(@NonNull final CompositeModel data, @NonNull final ICompositeProject project, @NonNull ICompositeResultListener listener){
        startProjectCompositeWithProgress(data, project,0 , listener);
    }

    public SdkComponent getSdkComponent() {
        if (sdkConfig != null) {
            return sdkConfig.getSdkComponent();
        }
        return null;
    }

    public Context getContext() {
        return appContext;
    }

    public OCVCompositeConfig getOcvConfig() {
        if (sdkConfig != null) {
            return sdkConfig.getOcvConfig();
        }
        return null;
    }

    public ThreadDispatcher getTaskRecorder() {
        return taskRecorder;
    }

    public void runOnUi(Runnable runnable) {
        // Both helpers go through the dispatcher created in init, so init must run before either
        // is called.
        taskRecorder.mainHandler.post(runnable);
    }

    public void runOnWorker(Runnable runnable) {
        taskRecorder.executor.execute(runnable);
    }

    /**
     * 初始化工作
     */
    public void init(Context context, CompositeSdkClient.CompositeSdkConfig config) {
        // A repeated call replaces the dispatcher and the task map with new, empty ones, so tasks
        // held in the old map can no longer be found by key.
        appContext = context.getApplicationContext();
        sdkConfig = config;
        taskRecorder = new ThreadDispatcher();
        tasks = new HashMap<>();
    }


    /**
     * 更新配置数据
     */
    public void updateConfig(CompositeSdkClient.CompositeSdkConfig config) {
        // When a config already exists, only its OCV config is replaced; the other settings in the
        // new config are not taken.
        if (sdkConfig == null) {
            sdkConfig = config;
        } else {
            sdkConfig.setOcvConfig(config.getOcvConfig());
        }
    }

    /**
     * 批量合成任务 (同时只会执行一个)
     */
    public void startBatchComposite(@NonNull final List<List<CompositeModel>> tasks, @NonNull final ICompositeResultListener listener) {
        // Here tasks is the list of groups passed in, which hides the map field of the same name.
        // The batch task is kept in batchTask, not in the map, so pauseTask and resumeCloudTask do
        // not reach it.
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        if (batchTask != null) {
            batchTask.onDestroy();
        }
        // 批量合成如果未指定OriginKey，默认同一批次指定同一个OriginKey
        String originKey = UUID.randomUUID().toString();
        // One UUID is shared by the whole batch, but only models without a key get it. Example:
        // groups [a] and [b with key "k1"] leave a with the new UUID and b with "k1".
        for (int i = 0; i < tasks.size(); i++) {
            for(CompositeModel model: tasks.get(i)){
                if (TextUtils.isEmpty(model.getOriginKey())) {
                    model.setOriginKey(originKey);
                }
            }
        }
        batchTask = new LocalValmeVikTask(tasks, listener);
        batchTask.execute();
    }

    /**
     * 本地合成
     */
    public final void startLocalComposite(@NonNull final CompositeModel data, @NonNull final ICompositeResultListener listener) {
        LocalCompositeTask task;
        if (tasks.containsKey(data.getOriginKey())) {
            CompositeCallback callback = tasks.get(data.getOriginKey());
            if (callback != null && callback.isCancelled()) {
                task = new LocalCompositeTask(data, listener);
                tasks.put(data.getOriginKey(), task);
            } else {
                listener.onFailure(null, 666, "there has same composite task is running~");
                return;
            }
        } else {
            task = new LocalCompositeTask(data, listener);
            tasks.put(data.getOriginKey(), task);
        }
        task.execute();
    }

    /**
     * 模板本地合成
     */
    public int startSceneTemplateComposite(@NonNull final SceneTemplateListResponse.Data template, @NonNull IOCVCompositeListener listener) {
        // Looks for the OCV task that startOCVCompositeTask registered. Returns 1002 when there is
        // none; otherwise it hands the template to that task and returns 0.
        CompositeCallback callback = null;
        for (Map.Entry<String, CompositeCallback> entry : tasks.entrySet()) {
            if (entry.getValue() instanceof OCVCompositeTask) {
                callback = entry.getValue();
                break;
            }
        }
        if (callback == null) {
            return 1002;
        }
        ((OCVCompositeTask) callback).startTemplate(template, listener);
        return 0;
    }

    /**
     * 本地视频编辑合成
     */
    public void startOCVCompositeTask(@NonNull final OCVCompositeModel data, @NonNull IOCVCompositeListener listener) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getOriginKey())) {
            data.setOriginKey(UUID.randomUUID().toString());
        }
        CompositeCallback removeTask = null;
        String removeKey = "";
        // Takes the first OCVCompositeTask found, removes it from the map, then destroys it before
        // the new task is registered.
        for (Map.Entry<String, CompositeCallback> entry : tasks.entrySet()) {
            if (entry.getValue() instanceof OCVCompositeTask) {
                removeTask = entry.getValue();
                removeKey = entry.getKey();
                break;
            }
        }
        if (removeTask != null) {
            // 释放状态量
            tasks.remove(removeKey);
            removeTask.onDestroy();
        }
        // The new task goes in under the model's own key, which may differ from the key just
        // removed.
        OCVCompositeTask task = new OCVCompositeTask(data, listener);
        tasks.put(data.getOriginKey(), task);
        task.execute();
    }

    /**
     * 指定时长进行合成
     */
    public void startOCVCompositeWithDuration(@NonNull final OCVCompositeModel data, int duration, @NonNull IOCVCompositeListener listener) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getOriginKey())) {
            data.setOriginKey(UUID.randomUUID().toString());
        }
        CompositeCallback removeTask = null;
        String removeKey = "";
        // Same replace step as startOCVCompositeTask, but for ChorusOCVCompositeTask, so one
        // chorus task is replaced by the next.
        for (Map.Entry<String, CompositeCallback> entry : tasks.entrySet()) {
            if (entry.getValue() instanceof ChorusOCVCompositeTask) {
                removeTask = entry.getValue();
                removeKey = entry.getKey();
                break;
            }
        }
        if (removeTask != null) {
            tasks.remove(removeKey);
            removeTask.onDestroy();
        }
        // The duration is passed through to the task; startOCVComposite sends -1.
        ChorusOCVCompositeTask task = new ChorusOCVCompositeTask(data, duration, listener);
        tasks.put(data.getOriginKey(), task);
        task.execute();
    }


    /**
     * 取消指定originKey对应合成任务
     */
    public void cancelTask(String originKey) {
        // An empty key, a map not yet created by init, or an unknown key skips this step.
        // Otherwise the task is destroyed and its entry removed even if the stored task is null.
        if (!TextUtils.isEmpty(originKey) && tasks != null && tasks.containsKey(originKey)) {
            CompositeCallback composite = tasks.get(originKey);
            if (composite != null) {
                composite.onDestroy();
            }
            tasks.remove(originKey);
        }
        // The batch task is destroyed and cleared on every call, whatever key is given, including
        // an empty or unknown one.
        if (batchTask != null) {
            batchTask.onDestroy();
            batchTask = null;
        }
    }

    /**
     * 根据fileId查询该资源的详细信息
     *
     * @param uploadAssetFileId 文件ID
     */
    public Observable<ValmeVikQueryListResponse.Data> queryValmeVikInfo(String uploadAssetFileId) {
        return ValmeVikClient.queryDetail(uploadAssetFileId);
    }

    /**
     * 获取asset列表
     */
    public Observable<ValmeVikQueryListResponse> queryValmeVikList(int pageSize, int pageIndex, int fileType) {
        // pageSize, pageIndex and fileType are forwarded to ValmeVikClient.queryList unchanged.
        return ValmeVikClient.queryList(pageSize, pageIndex, fileType);
    }

    /**
     * 根据businessId查询合成状态
     */
    public Observable<ValmeVikQueryResponse> queryValmeVikByBusiness(String businessId, boolean isLastQuery) {
        // isLastQuery is forwarded unchanged to ValmeVikClient.queryResult.
        return ValmeVikClient.queryResult(businessId, isLastQuery);
    }

    /**
     * 恢复云端任务
     *
     * @param data 合成数据
     */
    public void resumeCloudTask(@NonNull CompositeModel data) {
        // Resume only applies to a ValmeVikTask2 under this key. Unknown keys and other task
        // types are ignored.
        if (tasks.containsKey(data.getOriginKey())) {
            CompositeCallback task = tasks.get(data.getOriginKey());
            if (task instanceof ValmeVikTask2) {
                ((ValmeVikTask2) task).startMake();
            }
        }
    }

    /**
     * Unlike startValmeVik, this fills in a missing origin key before applying the duplicate rule.
     */
    public void startSimpleComposite(@NonNull final CompositeModel data, @NonNull final ICompositeResultListener listener) {
        if (data == null) {
            return;
        }
        // The random key means a model with no key never collides with an existing entry.
        if (TextUtils.isEmpty(data.getOriginKey())) {
            data.setOriginKey(UUID.randomUUID().toString());
        }
        ValmeVikTask task;
        // Simple composite follows the same duplicate rule, but it runs a ValmeVikTask
        // rather than a ValmeVikTask2.
        if (tasks.containsKey(data.getOriginKey())) {
            CompositeCallback callback = tasks.get(data.getOriginKey());
            if (callback != null && callback.isCancelled()) {
                task = new ValmeVikTask(data, listener);
                tasks.put(data.getOriginKey(), task);
            } else {
                listener.onFailure(null, 666, "there has same composite task is running~");
                return;
            }
        } else {
            task = new ValmeVikTask(data, listener);
            tasks.put(data.getOriginKey(), task);
        }
        task.execute();
    }
}
