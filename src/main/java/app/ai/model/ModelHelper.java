/*
 * Resolves and configures per-algorithm model APIs. getModelApi returns a cached IModelApi or,
 * failing that, loads the client class named by AIHelper.getClient, calls its static init(Context)
 * reflectively and reads the cache again, so the other methods depend on init registering the API.
 * applyCustomModelPath and applyModelDir check a model directory's version against the supported
 * platforms, save the path to preferences and then hand it to the API. Smaller helpers build a
 * relative model path, read a client's major algorithm version and read a remote file's content
 * length.
 */
package app.ai.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dordeno.mobile.component.ai.model.QEModelClient;
import com.dordeno.mobile.component.common.AIHelper;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QAIFileUtils;
import com.dordeno.mobile.component.common._QAISharePerf;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

public class ModelHelper {

    /**
     * Returns the major number of the client's static getAlgoVersion string, e.g. "3.2.1" gives 3.
     * Gives -1 when no API resolves, the version has no dot, the major part is not numeric or
     * reflection fails.
     */
    public static int getAlgoSupportVersion(int algoType) {
        IModelApi modelApi = getModelApi(algoType);
        if (modelApi == null) {
            return -1;
        }

        String className = AIHelper.getClient(algoType);
        try {
            Class<?> aiCls = Class.forName(className);
            Method m = aiCls.getDeclaredMethod("getAlgoVersion");
            m.setAccessible(true);
            String version = (String) m.invoke(null);
            if (version != null && version.contains(".")) {
                return Integer.parseInt(version.split("\\.")[0]);
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            AIHelper.getName(algoType);
        } catch (NumberFormatException e) {
            e.getMessage();
        } catch (Throwable t) {
            Log.wtf("ModelManager", "getAlgoSupportVersion() fatal !!! ", t);
        }
        return -1;
    }

    public static ModelInfo getDefaultModelInfo(int algoType) {
        try {
            IModelApi modelApi = ModelHelper.getModelApi(algoType);
            if (modelApi != null){
                return modelApi.getDftModelInfo();
            }
        } catch (Throwable err) {
            // do nothing
        }
        return null;
    }

    public static IModelApi getModelApi(int algoType) {
        IModelApi modelApi = _QModelManager.getCacheModelApi(algoType);
        if (modelApi != null) {
            return modelApi;
        }

        String className = AIHelper.getClient(algoType);
        if (className == null) {
            return null;
        }

        try {
            Class<?> aiCls = Class.forName(className);
            Method initM = aiCls.getDeclaredMethod("init", android.content.Context.class);
            initM.setAccessible(true);
            initM.invoke(null, QEModelClient.getContext());
            // After init the API is read from the cache, so null comes back if init did not
            // register one; any failure in loading or invoking also gives null.
            return _QModelManager.getCacheModelApi(algoType);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Joins the type directory and a platform_accuracy_version name, with the dots in the version
     * turned into dashes, e.g. algoType 3, platform 1, accuracy 0 and version "1.2.0" give
     * "3/1_0_1-2-0" with a "/" separator.
     */
    public static String buildModelPath(AlgoModelV2Response.Item item) {
        return item.algoType +
                File.separator +
                item.modelPlatform + "_" + item.modelAccuracy + "_" + item.modelVersion.replace(".", "-");
    }

    public static long getRemoteFileSize(String link) {
        if (TextUtils.isEmpty(link)) {
            return 0L;
        }
        long size = 0L;
        try {
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(link).openConnection());
            // getContentLength is -1 when the server sends no length, so the result can be -1;
            // empty links and failures give 0.
            size = connection.getContentLength();
            connection.getInputStream().close();
        } catch (Throwable t) {
        }
        return size;
    }

    /**
     * 加载外置指定的模型路径
     * @param algoType 算法类型
     * @param customModelPath 指定的模型目录的绝对路径
     */
    public static void applyCustomModelPath(int algoType, String customModelPath) {
        if (TextUtils.isEmpty(customModelPath)
                || !_QAIFileUtils.isDirectoryExisted(customModelPath)
                || _QAIFileUtils.isDirEmpty(customModelPath)
        ) {
            return; // do nothing
        }

        // 支持子类型的算法已按模型目录处理
        if (applyModelDir(algoType, customModelPath)) {
            return;
        }

        IModelApi modelApi = getModelApi(algoType);
        if (modelApi == null) {
            return; // do nothing
        }

        String dirVersion = _QModelManager.getVersionFromPath(customModelPath);
        // 校验模型版本是否支持，如果不支持
        if (!_QModelManager.checkPlatformSupport(dirVersion
                , modelApi.getDftModelInfo()
                , _QModelManager.getSupportPlatform(algoType))) {
            return; // do nothing
        }
        // The path is saved before it is applied, so it stays saved even if setCustomModelPath
        // throws.
        _QAISharePerf.getInstance().saveModelPath(algoType, customModelPath);
        try {
            modelApi.setCustomModelPath(customModelPath);
        } catch (Throwable e) {
            // do nothing
        }
    }

    public static boolean applyModelDir(int algoType, String customModelPath) {
        if (!AIHelper.hasSubtype(algoType)) {
            return false;
        }
        IModelApi modelApi = getModelApi(algoType);
        // When no API resolves, one is built from the directory and cached without the version
        // check that the else branch runs.
        if (modelApi == null) {
            // 没有缓存的模型接口时从模型目录创建
            modelApi = IModelApi.fromModelDir(algoType, customModelPath);
            _QModelManager.addCacheModelApi(modelApi);
        } else {
            // 获取即将载入模型路径的模型版本与数据库中模型信息进行校验
            String dirVersion = _QModelManager.getVersionFromPath(customModelPath);
            // 校验模型版本是否支持，如果不支持则不载入该目录
            if (!_QModelManager.checkPlatformSupport(dirVersion
                    , modelApi.getDftModelInfo()
                    , _QModelManager.getSupportPlatform(algoType))) {
                return true;
            }
        }

        _QAISharePerf.getInstance().saveModelPath(algoType, customModelPath);
        _QAISharePerf.getInstance().markModelDir(algoType);
        try {
            modelApi.setCustomModelPath(customModelPath);
        } catch (Throwable e) {
            // do nothing
        }
        return true;
    }
}
