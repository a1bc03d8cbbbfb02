package com.dordeno.jallarix.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dordeno.jallarix.common.userbehaviorutils.BaseBehaviorLog;
import com.dordeno.jallarix.common.userbehaviorutils.KakaUserBehaviorLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.KakaConfig;

/**
 * Facade of the analytics back-ends. setInitParam starts the back-ends that EnableConfig turns on;
 * every event gets the common parameters, goes to each back-end and to the behaviour listener.
 */
public class UserBehaviorLog {
    public static final String TAG = "UserBehaviorLog";

    public static final List<BaseBehaviorLog> behaviorLogs = new CopyOnWriteArrayList<>();
    public static final HashMap<String, String> commonMap = new HashMap<>();
    public static volatile OnBehaviorEventListener behaviorEventListener;
    public static volatile Context appContext;
    public static boolean debugMode = false;
    public static boolean loggerDebug = false;
    public static boolean allowCollectPrivacy = false;

    /**
     * Starts again with the back-ends enabled in config: Kaka reads its KakaConfig from
     * argData's "kaka_config". commonParams, when given, join the common parameters.
     */
    public static synchronized void setInitParam(Application application, HashMap argData, EnableConfig config,
                                                 Map<String, String> commonParams) {
        appContext = application;
        behaviorLogs.clear();
        if (config != null && config.enableKakaAnalysis && argData != null
                && argData.get("kaka_config") instanceof KakaConfig) {
            behaviorLogs.add(new KakaUserBehaviorLog(application, (KakaConfig) argData.get("kaka_config")));
        }
        if (commonParams != null) {
            addCommonMap(commonParams);
        }
        for (BaseBehaviorLog log : behaviorLogs) {
            log.setAllowCollectPrivacy(allowCollectPrivacy);
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLoggerDebug(boolean debug) {
        loggerDebug = debug;
    }

    public static void setAllowCollectPrivacy(boolean allow) {
        allowCollectPrivacy = allow;
        for (BaseBehaviorLog log : behaviorLogs) {
            log.setAllowCollectPrivacy(allow);
        }
    }

    public static void setOnBehaviorEventListener(OnBehaviorEventListener listener) {
        behaviorEventListener = listener;
    }

    public static void addCommonMap(Map<String, String> map) {
        synchronized (commonMap) {
            commonMap.putAll(map);
        }
    }

    public static void updateAccount(String userName, long duid) {
        for (BaseBehaviorLog log : behaviorLogs) {
            log.updateAccount(userName, duid);
        }
    }

    public static void onKVEvent(String eventId, Map<String, String> params) {
        sendEvent(eventId, params);
    }

    public static void onAliEvent(String eventId, Map<String, String> params) {
        sendEvent(eventId, params);
    }

    public static void onPause(Context context) {
        for (BaseBehaviorLog log : behaviorLogs) {
            log.onPause(context);
        }
    }

    public static void onResume(Context context) {
        for (BaseBehaviorLog log : behaviorLogs) {
            log.onResume(context);
        }
    }

    public static void sendEvent(String eventId, Map<String, String> params) {
        HashMap<String, String> data = new HashMap<>();
        synchronized (commonMap) {
            data.putAll(commonMap);
        }
        if (params != null) {
            data.putAll(params);
        }
        if (loggerDebug) {
            Log.d(TAG, eventId + " " + data);
        }
        for (BaseBehaviorLog log : behaviorLogs) {
            log.onKVEvent(appContext, eventId, data);
        }
        OnBehaviorEventListener listener = behaviorEventListener;
        if (listener != null) {
            listener.onEvent(eventId, data);
        }
    }
}
