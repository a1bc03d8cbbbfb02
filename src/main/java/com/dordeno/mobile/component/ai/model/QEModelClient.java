/*
 * Static entry point for AI model checks and downloads. init must succeed before any check or
 * download method, which otherwise throws AINoInitException via ensureInitialized; each then
 * builds a PlatformChecker or ModelDownloadManager on the stored application and returns it as an
 * IModelDLController for cancellation.
 */
package com.dordeno.mobile.component.ai.model;

import android.app.Application;
import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common._QAIBaseManager;

import app.ai.model.ModelDownloadManager;
import app.ai.model.PlatformChecker;

import java.util.List;

public class QEModelClient {
    /**
     * Written under the class lock in init and volatile so the unsynchronized getContext sees it;
     * null until init runs.
     */
    public static volatile Application application;
    public static volatile boolean initialized = false;

    public static synchronized void ensureInitialized() {
        if (!initialized) {
            throw new AINoInitException();
        }
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Keeps the application context rather than the passed one; the cast assumes it is an
        // Application.
        application = (Application) context.getApplicationContext();
        try {
            _QAIBaseManager.init(application);
            // Set only after the base manager's init returns; if that throws, the error is printed
            // and swallowed, initialized stays false and a later init call retries.
            initialized = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static Context getContext() {
        return application;
    }

    /**
     * 检查指定的或者所有支持的平台
     *
     * @param aiModelList 检查指定的ai模型列表
     * @param listener    检查结果回调
     */
    public static IModelDLController checkPlatform(List<AlgItem> aiModelList, List<Integer> customModelPlatform, PlatformCheckListener listener) {
        ensureInitialized();
        return new PlatformChecker(aiModelList, customModelPlatform, listener);
    }

    public static IModelDLController checkAllPlatform(List<Integer> customModelPlatform, PlatformCheckListener listener) {
        ensureInitialized();
        return new PlatformChecker(null, customModelPlatform, listener);
    }

    public static IModelDLController checkUpdate(List<AlgItem> aiModelList, ModelDownloadListener modelDownloadListener, boolean autoStartDownload) {
        ensureInitialized();
        return new ModelDownloadManager(application, aiModelList, modelDownloadListener, autoStartDownload);
    }

    /**
     * check all
     */
    public static IModelDLController checkAllUpdate(ModelDownloadListener listener) {
        // The overloads without the flag pass autoStartDownload true, and the check-all ones pass
        // a null model list to checkUpdate.
        return checkAllUpdate(listener, true);
    }

    /**
     * check all
     */
    public static IModelDLController checkAllUpdate(ModelDownloadListener listener, boolean autoStartDownload) {
        return checkUpdate(null, listener, autoStartDownload);
    }

    public static IModelDLController checkUpdate(List<AlgItem> aiModelList, ModelDownloadListener modelDownloadListener) {
        return checkUpdate(aiModelList, modelDownloadListener, true);
    }

    public static IModelDLController startDownload(List<DownloadItem> needDL, ModelDownloadListener listener) {
        ensureInitialized();
        // Starts downloading the given items right away and returns the same manager so the caller
        // can cancel it.
        ModelDownloadManager manager = new ModelDownloadManager(application);
        manager.download(needDL, listener);
        return manager;
    }
}
