package app.dorrezo.sdk;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.dorrezo.space.code.BaseWebContainer;
import com.dorrezo.space.code.CacheStore;
import com.dorrezo.space.code.StorageRoot;
import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ConvertUtils;
import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.PermissionUtils;
import com.dorrezo.space.common.util.RomUtils;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.ScreenUtils;
import com.dorrezo.space.common.util.http.BaseRequest;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.dorrezo.space.component.GService;
import com.dorrezo.space.component.DorrezoSecActivity;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.ControllerStatus;
import com.dorrezo.space.web.JsMethods;
import com.dorrezo.space.web.utils.WebUtils;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// JS API 处理程序工具类
// 集中管理所有从 JS 调用的 API 处理逻辑
public class JsApiHandlers {

    // ==================== 权限相关 ====================
    
    // 请求权限
    public static void requestPermission(
            BaseWebController controller, JSONObject tids, String nocb) {
        String param = tids.optString("param");
        if (TextUtils.isEmpty(param)) {
            WebUtils.invokeFailed(controller, nocb);
            return;
        }
        PlacementWebController webController = (PlacementWebController) controller;
        EmptyCallback closeListener = webController.closeListener;
        if (closeListener != null) {
            BaseWebContainer webContainer = (BaseWebContainer) closeListener;
            if (TextUtils.equals(param, Manifest.permission.PACKAGE_USAGE_STATS)) {
                Context context = webContainer.activity;
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (Build.VERSION.SDK_INT >= 29) {
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (Throwable ignored) {
                    Intent launch = new Intent();
                    ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.SubSettings");
                    launch.setComponent(componentName);
                    launch.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        context.startActivity(launch);
                    } catch (Throwable ignored4) {
                        Intent launch2 = new Intent();
                        ComponentName componentName2 = new ComponentName("com.android.settings", "com.android.settings.Settings$SecuritySettingsActivity");
                        launch2.setComponent(componentName2);
                        launch2.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            context.startActivity(launch2);
                        } catch (Throwable ignored5) {
                            WebUtils.invokeFailed(controller, nocb);
                            return;
                        }
                    }
                }
            } else {
                PermissionUtils.grantPermission(webContainer.activity, param, 10000001);
            }
        }
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 打开权限设置
    public static void openPermissionSettings(
            BaseWebController controller, JSONObject tids, String nocb) {
        Context context = controller.getWebView().getContext();
        try {
            if (RomUtils.isHuawei()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                intent.setComponent(comp);
                context.startActivity(intent);
            } else if (RomUtils.isOppo()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                ComponentName comp = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
                intent.setComponent(comp);
                context.startActivity(intent);
            } else if (RomUtils.isXiaomi()) {
                XiaomiPermissionHelper.openPermissionEditor(context);
            } else {
                AppActions.openAppSettings(context);
            }
        } catch (Exception e) {
            AppActions.openAppSettings(context);
        }
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 检查权限，返回未授予的权限列表
    public static void checkPermissions(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONArray array = jsonObject.optJSONArray("param");
        Context context = controller.getWebView().getContext();
        JSONArray denied = new JSONArray();
        try {
            for (int index = 0, len = array.length(); index < len; index++) {
                String permission = array.optString(index);
                boolean hasPerm = false;
                if (TextUtils.equals(permission, Manifest.permission.PACKAGE_USAGE_STATS)) {
                    hasPerm = PermissionUtils.hasUsagePermission(context);
                } else {
                    hasPerm = PermissionUtils.hasPermission(context, permission);
                }
                if (!hasPerm) {
                    denied.put(permission);
                }
            }
        } catch (Exception ignored) {
            WebUtils.invokeFailed(controller, nocb);
            return;
        }
        WebUtils.invokeSuccess(controller, nocb, denied);
    }

    // ==================== Vibrator 相关 ====================
    
    // 震动
    public static void vibrate(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        JSONArray dur = param.optJSONArray("dur");
        if (dur != null) {
            long[] durLongArray = new long[dur.length()];
            for (int index = 0; index < dur.length(); index++) {
                durLongArray[index] = dur.optLong(index);
            }
            int repeat = param.optInt("repeat");
            DeviceUtils.vibrate(ContextUtils.getApplication(), durLongArray, repeat);
            WebUtils.invokeSuccess(controller, nocb, "");
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 取消震动
    public static void cancelVibrate(BaseWebController controller, JSONObject jsonObject, String nocb) {
        DeviceUtils.cancelVibrate(ContextUtils.getApplication());
        WebUtils.invokeSuccess(controller, nocb, "");
    }

    // ==================== 传感器相关 ====================
    
    // 注册摇一摇监听
    public static void registerShakeListener(BaseWebController controller, JSONObject jsonObject, String nocb) {
        ShakeDetector detector = ShakeDetector.InstanceHolder.INSTANCE;
        ShakeDetector.ShakeCallback shakeCallback = controller == null
                ? null : detector.controllers.get(controller);
        if (shakeCallback != null) {
            WebUtils.invokeSuccess(controller, nocb, "");
            return;
        }
        Context context = ContextUtils.getApplication();
        JSONObject param = jsonObject.optJSONObject("param");
        int threshold = 0;
        int interval = 0;
        if (param != null) {
            threshold = param.optInt("sensor");
            interval = param.optInt("interval");
        }
        shakeCallback = () -> WebUtils.reportWvEvent(controller, "wv.shake");
        if (controller != null) {
            detector.controllers.put(controller, shakeCallback);
        }
        // 传感器只在首次注册时开始监听
        if (!detector.registered) {
            if (threshold > 0) {
                detector.shakeThreshold = threshold;
            }
            if (interval > 0) {
                detector.minIntervalMs = interval;
            }
            if (detector.sensor == null) {
                try {
                    detector.sensorManager = (SensorManager) context.getApplicationContext()
                            .getSystemService(Context.SENSOR_SERVICE);
                    detector.sensor = detector.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                } catch (Exception e) {
                    DevLog.logE(ShakeDetector.TAG + " register exception: " + e.getMessage());
                }
            }
            detector.sensorManager.registerListener(detector, detector.sensor, SensorManager.SENSOR_DELAY_NORMAL);
            detector.registered = true;
        }
        WebUtils.invokeSuccess(controller, nocb, "");
    }

    // 停止摇一摇监听
    public static void stopShake(BaseWebController controller, JSONObject jsonObject, String nocb) {
        ShakeDetector.InstanceHolder.INSTANCE.removeController(controller);
        WebUtils.invokeSuccess(controller, nocb, "");
    }

    // ==================== 文件相关 ====================
    
    // 处理文件
    public static void processFiles(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        JSONArray filesArray = param.optJSONArray("files");
        MediaDownloader.downloadFilesAsync(filesArray, result -> {
            if (result == null) {
                WebUtils.invokeFailed(controller, nocb);
            } else {
                WebUtils.invokeSuccess(controller, nocb, result);
            }
        });
    }

    // ==================== Web View 相关 ====================
    
    // 加载 WebView
    public static void loadWebView(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        if (param != null) {
            String placementId = param.optString("pid");
            String url = param.optString("url");
            String wvId = StringBuilderUtils.newBuilder("GS_").append(System.currentTimeMillis()).toString();
            DevLog.logW("ʻʽʾ loadWebView wvId:" + wvId + ", pid: " + placementId);
            WebViewManager2.ManagerHolder.INSTANCE.loadUrlOnUiThread(wvId, placementId, url);
            WebUtils.invokeSuccess(controller, nocb, wvId);
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 打开二级页面
    public static void openSecActivity(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        if (param != null) {
            String placementId = param.optString("pid");
            String wvId = param.optString("wvId");
            String js = param.optString("js");
            if (!TextUtils.isEmpty(js)) {
                BaseWebController webController = WebViewManager2.ManagerHolder.INSTANCE.webViewMap.get(wvId);
                if (webController != null && webController.getWebView() != null) {
                    WebUtils.evaluateJavascript(webController, js);
                }
            }
            Context app = ContextUtils.getApplication();
            Intent intent = new Intent(app, DorrezoSecActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PlacementId", placementId);
            intent.putExtra("wvId", wvId);
            app.startActivity(intent);
            WebUtils.invokeSuccess(controller, nocb, "");
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 设置关闭按钮可见性
    public static void setCloseVisible(BaseWebController controller, JSONObject jsonObject, String nocb) {
        boolean visible = jsonObject.optBoolean("param");
        PlacementWebController webController = (PlacementWebController) controller;
        webController.setCloseVisible(visible);
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 关闭控制器
    public static void closeController(BaseWebController controller, JSONObject tids, String nocb) {
        PlacementWebController webController = (PlacementWebController) controller;
        webController.close();
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 检查是否已恢复
    public static void isResumed(BaseWebController controller, JSONObject tids, String nocb) {
        PlacementWebController webController = (PlacementWebController) controller;
        WebUtils.invokeSuccess(controller, nocb, webController.mStatus == ControllerStatus.RESUME);
    }

    // 设置页面错误
    public static void setPagerError(BaseWebController controller, JSONObject tids, String nocb) {
        PlacementWebController webController = (PlacementWebController) controller;
        webController.mStatus = ControllerStatus.PAGER_ERROR;
        webController.setJsLoaded(false);
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 打开 DorrezoWeb 活动
    public static void openDorrezoWebActivity(BaseWebController controller, JSONObject tids, String nocb) {
        PlacementWebController webController = (PlacementWebController) controller;
        if (webController.isIcon) {
            GSpaceEventDispatcher.notifyIconClick(webController.placementId);
        }
        String placementId = webController.placementId;
        Context context = ContextUtils.getApplication();
        Intent intent = new Intent(context, DorrezoWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PlacementId", placementId);
        context.startActivity(intent);
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 打开应用市场，仅在 Google Play 打开成功时返回 true
    public static void openMarket(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        String url = param.optString("url");
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=" + param.optString("appId");
        }
        Application app = ContextUtils.getApplication();
        boolean launchResult;
        if (AppActions.openUrl(app, url, "com.android.vending")) {
            launchResult = true;
        } else {
            AppActions.openUrl(app, url, null);
            launchResult = false;
        }
        WebUtils.invokeSuccess(controller, nocb, launchResult);
    }

    // 获取 Placement JS
    public static void getPlacementJs(BaseWebController controller, JSONObject jsonObject, String nocb) {
        String placementId = ((PlacementWebController) controller).placementId;
        JSONObject placementJS = null;
        try {
            Placement placement = null;
            if (!TextUtils.isEmpty(placementId)) {
                InitResponse config = InitManager.InstanceHolder.INSTANCE.config;
                if (config != null) {
                    Map<String, Placement> placements = config.placements;
                    if (placements != null) {
                        placement = placements.get(placementId);
                    }
                }
            }
            if (placement != null) {
                String placementJsString = placement.rawJson;
                placementJS = new JSONObject(placementJsString);
            }
        } catch (JSONException e) {
            DevLog.logW("ʽʈgetPlacementJsString JSONException: ", e);
        }
        if (placementJS == null) {
            WebUtils.invokeFailed(controller, nocb);
        } else {
            WebUtils.invokeSuccess(controller, nocb, placementJS);
        }
    }

    // 传递 Placement 字符串
    public static void putPlacementString(BaseWebController controller, JSONObject jsonObject, String nocb) {
        String placementString = jsonObject.optString("param");
        String placementId = ((PlacementWebController) controller).placementId;
        GSpaceEventDispatcher.notifyUserInteraction(placementId, placementString);
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 检查 JS 方法是否存在
    public static void hasJsMethod(BaseWebController controller, JSONObject jsonObject, String nocb) {
        String methodName = jsonObject.optString("param");
        if (TextUtils.isEmpty(methodName)) {
            WebUtils.invokeFailed(controller, nocb);
            return;
        }
        if (JsMethods.getJsMethodHandler(methodName) != null) {
            WebUtils.invokeSuccess(controller, nocb, "");
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 获取 Placement Bundle
    public static void getPlacementBundle(BaseWebController controller, JSONObject jsonObject, String nocb) {
        PlacementWebController webController = (PlacementWebController) controller;
        String bundle = webController.bundle;
        if (TextUtils.isEmpty(bundle)) {
            WebUtils.invokeFailed(controller, nocb);
        } else {
            WebUtils.invokeSuccess(controller, nocb, bundle);
        }
    }

    // ==================== SharedPreferences 相关 ====================
    
    // 获取 SharedPreferences 值
    public static void getSpValues(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONArray array = jsonObject.optJSONArray("param");
        if (array != null && array.length() != 0) {
            JSONObject optJSONObject = new JSONObject();
            for (int index = 0; index < array.length(); index++) {
                try {
                    String key = array.optString(index);
                    String string = SPUtil.getString(controller.getWebView().getContext(), key);
                    optJSONObject.put(key, string);
                } catch (JSONException ignored) {
                }
            }
            WebUtils.invokeSuccess(controller, nocb, optJSONObject);
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 保存 SharedPreferences 值
    public static void putSpValues(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        if (param == null) {
            WebUtils.invokeFailed(controller, nocb);
            return;
        }
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String string = param.optString(key);
            SPUtil.putString(controller.getWebView().getContext(), key, string);
        }
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // 保存设置
    public static void saveSettings(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        PlacementWebController webController = (PlacementWebController) controller;
        String placementId = webController.placementId;
        if (param != null) {
            EventReporter.updateSettings(placementId, param);
        }
        WebUtils.invokeSuccess(controller, nocb, null);
    }

    // ==================== 应用相关 ====================
    
    // 获取应用信息
    public static void getAppInfo(BaseWebController controller, JSONObject jsonObject, String nocb) {
        Context context = controller.getWebView().getContext();
        JSONObject jSONObject = null;
        if (context != null) {
            try {
                String iconBase64;
                String appName;
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    PackageItemInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
                    appName = applicationInfo.loadLabel(packageManager).toString();
                    Drawable appIcon = applicationInfo.loadIcon(packageManager);
                    if (appIcon != null) {
                        iconBase64 = Base64.encodeToString(BitmapDecoder.drawableToBytes(appIcon), 2);
                    } else {
                        iconBase64 = null;
                    }
                    jSONObject = new JSONObject();
                    jSONObject.put("name", appName);
                    jSONObject.put("icon", iconBase64);
                    jSONObject.put("bundle", context.getPackageName());
                }
            } catch (Exception ignored) {
            }
        }
        if (jSONObject != null) {
            WebUtils.invokeSuccess(controller, nocb, jSONObject);
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 获取已安装应用信息
    public static void getInstalledAppsInfo(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONArray array = jsonObject.optJSONArray("param");
        JSONObject results = new JSONObject();
        if (array != null && array.length() != 0) {
            try {
                Context context = ContextUtils.getApplication();
                PackageManager packageManager = context.getPackageManager();
                for (int index = 0, len = array.length(); index < len; index++) {
                    String packageName = array.optString(index);
                    if (TextUtils.isEmpty(packageName)) {
                        continue;
                    }
                    results.put(packageName, AppInfoReader.getAppInfo(packageManager, packageName).toEncodedJson());
                }
            } catch (Exception e) {
                ErrorLogUtils.appendAndLogError(e, StringBuilderUtils.newBuilder("getInstalledAppsInfo failed: "));
            }
        }
        WebUtils.invokeSuccess(controller, nocb, results);
    }

    // 获取应用最近 7 天的使用时长（秒）
    public static void getAppUsage(BaseWebController controller, JSONObject jsonObject, String nocb) {
        String appId = jsonObject.optString("param");
        Number usageTime;
        if (TextUtils.isEmpty(appId)) {
            usageTime = 0;
        } else {
            long seconds;
            try {
                Context context = ContextUtils.getApplication();
                long endTime = System.currentTimeMillis();
                long startTime = endTime - 604800000L;
                seconds = UsageStatsUtils.queryUsageTime(context, startTime, endTime, appId).totalTime / 1000L;
            } catch (Throwable throwable) {
                DevLog.logE(StringBuilderFactory.buildString("ʻʽʾ", ", getAppUsage error: ").append(throwable.getMessage()).toString());
                seconds = 0L;
            }
            usageTime = seconds;
        }
        WebUtils.invokeSuccess(controller, nocb, usageTime);
    }

    // 检查开发调试是否启用
    public static void isDevDebugEnabled(BaseWebController controller, JSONObject jsonObject, String nocb) {
        WebUtils.invokeSuccess(controller, nocb, LogSettings.isDevDebugEnabled());
    }

    // ==================== 网络请求相关 ====================
    
    // 发送 HTTP 请求的辅助方法
    public static void sendHttpRequest(JSONObject params, String url, String method, BaseWebController controller, String nocb) {
        String header = params.optString("header");
        String body = params.optString("body");
        boolean openGzip = params.optBoolean("gzip");
        boolean redirect = params.optBoolean("redirect");
        HttpResponse httpResponse = null;
        try {
            Map<String, String> headerMap = ConvertUtils.convertHeader(header);
            if ("GET".equalsIgnoreCase(method)) {
                httpResponse = BaseRequest.get(url, headerMap, redirect);
            } else if ("POST".equalsIgnoreCase(method)) {
                byte[] bodyBytes = body.getBytes(BaseConstants.UTF_8);
                if (openGzip) {
                    bodyBytes = Gzip.inGZip(bodyBytes);
                }
                httpResponse = BaseRequest.post(url, headerMap, bodyBytes);
            }
        } catch (Exception ignored) {
        }
        if (httpResponse == null) {
            WebUtils.invokeFailed(controller, nocb);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            int responseCode = httpResponse.getCode();
            result.put("code", responseCode);
            byte[] responseBytes = new byte[0];
            if (httpResponse.getResponse() != null) {
                responseBytes = httpResponse.getResponse();
            } else if (!TextUtils.isEmpty(httpResponse.getMsg())) {
                responseBytes = httpResponse.getMsg().getBytes(BaseConstants.UTF_8);
            }
            if (responseBytes != null && responseBytes.length > 0) {
                String responseString;
                if (Gzip.isGzip(responseBytes)) {
                    responseBytes = Gzip.unGZip(responseBytes);
                    responseString = new String(responseBytes, BaseConstants.UTF_8);
                } else {
                    responseString = new String(responseBytes, BaseConstants.UTF_8);
                }
                result.put("response", responseString);
            }
            result.put("header", ConvertUtils.convertMap2JSonObject(httpResponse.getHeaders()));
        } catch (Exception ignored) {
        }
        WebUtils.invokeSuccess(controller, nocb, result);
    }

    // 请求 HTTP
    public static void requestHttp(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject params = jsonObject.optJSONObject("param");
        String url = params.optString("url");
        String method = params.optString("method");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            ExecutorUtils.execute(() -> sendHttpRequest(params, url, method, controller, nocb));
        } else {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // ==================== 系统信息相关 ====================
    
    // 获取系统信息
    public static void getSystemInfo(BaseWebController controller, JSONObject jsonObject, String nocb) {
        try {
            WebUtils.invokeSuccess(controller, nocb, DorrezoApi.buildBaseBody());
        } catch (Exception e) {
            WebUtils.invokeFailed(controller, nocb);
        }
    }

    // 获取第一个 Placement 值
    public static void getFirstPlacementValue(BaseWebController controller, JSONObject jsonObject, String nocb) {
        InitManager initManager = InitManager.InstanceHolder.INSTANCE;
        InitResponse config = initManager.config;
        Map<String, Placement> placements;
        if (config == null || (placements = config.placements) == null) {
            placements = Collections.emptyMap();
        }
        String result = "";
        if (placements == null || placements.isEmpty()) {
            WebUtils.invokeSuccess(controller, nocb, result);
            return;
        }
        Iterator<Map.Entry<String, Placement>> iterator = placements.entrySet().iterator();
        while (iterator.hasNext()) {
            Placement placement = iterator.next().getValue();
            if (placement != null && placement.type == 1) {
                result = placement.id;
                break;
            }
        }
        WebUtils.invokeSuccess(controller, nocb, result);
    }

    // 获取状态栏高度
    public static void getStatusBarHeight(BaseWebController controller, JSONObject jsonObject, String nocb) {
        Context context = ContextUtils.getApplication();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        WebUtils.invokeSuccess(controller, nocb, ScreenUtils.px2dip(context, statusBarHeight));
    }

    // 分享内容
    public static void shareContent(BaseWebController controller, JSONObject jsonObject, String nocb) {
        ExecutorUtils.execute(() -> {
            try {
                ShareHelper.handleShare(jsonObject);
            } catch (Exception e) {
                DevLog.logE("ʻʽʾ share error, error: " + e.getMessage());
            } finally {
                WebUtils.invokeSuccess(controller, nocb, "");
            }
        });
    }

    // ==================== 任务相关 ====================
    
    // 异步保存任务
    public static void saveOfferTaskAsync(BaseWebController controller, JSONObject jsonObject, String nocb) {
        JSONObject param = jsonObject.optJSONObject("param");
        if (param == null) {
            WebUtils.invokeFailed(controller, nocb);
            return;
        }
        ExecutorUtils.execute(() -> saveOfferTask(controller, param, nocb));
    }

    // 保存任务
    public static void saveOfferTask(BaseWebController controller, JSONObject taskConfig, String nocb) {
        PlacementWebController webController = (PlacementWebController) controller;
        String placementId = webController.placementId;
        boolean result = false;
        try {
            taskConfig.put("pid", placementId);
            AppInfo appInfo = AppInfo.parse(taskConfig);
            if (appInfo != null) {
                String configString = URLEncoder.encode(taskConfig.toString(), BaseConstants.UTF_8.toString());
                CacheStore cache = StorageRoot.Holder.INSTANCE;
                cache.put(appInfo.appId + "_task_config", configString);
                String objectKey = appInfo.appId + "_task_config_object";
                if (!TextUtils.isEmpty(objectKey)) {
                    cache.objectCache.put(objectKey, appInfo);
                }
                OfferTaskManager.saveTaskToList(appInfo.appId);
                result = true;
            }
        } catch (Exception e) {
            DevLog.logE(StringBuilderFactory.buildString("ˈ", ", save OfferTask error: ").append(e.getMessage()).toString());
            result = false;
        }
        WebUtils.invokeSuccess(controller, nocb, result);
        if (result) {
            GService.startServiceTask(ContextUtils.getApplication());
        }
    }

    // 报告事件
    public static void reportEvent(BaseWebController controller, JSONObject jsonObject, String nocb) {
        String event = jsonObject.optString("param");
        PlacementWebController webController = (PlacementWebController) controller;
        if (!TextUtils.isEmpty(event)) {
            AppActions.report(0, webController.placementId, event);
        }
        if (webController.isIcon) {
            GSpaceEventDispatcher.notifyIconClick(webController.placementId);
        }
        WebUtils.invokeSuccess(controller, nocb, null);
    }
}
