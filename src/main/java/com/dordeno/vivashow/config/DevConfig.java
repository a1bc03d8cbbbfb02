/*
 * Turns a remotely fetched JSON config into reporting and feature decisions for crash, ANR, engine
 * and Kaka reporting. Each public method fetches the config again through getRemoteConfig rather
 * than keeping an instance. Rate checks compare a remote value against a per-device tag in 0..100.
 * That tag is drawn once, stored in preferences and cached in a static field, so a device stays in
 * the same bucket across launches until the tag is reset. Other methods pass remote values
 * straight through, with fallbacks chosen by the debug and notification flags.
 */
package com.dordeno.vivashow.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Random;

import app.config3.AppConfig;
import app.config3.PreferenceHelper;
import app.log.Logger;
import app.json.RemoteConfigManager;

/**
 * <pre>
 *     配置类
 * </pre>
 */
public class DevConfig  implements  Serializable{
    /**
     * Each key names both the preferences store and the int entry inside it; the engine and Kaka
     * tags use separate keys, so their buckets are drawn independently.
     */
    static final String SPKEY_DEV_LOCAL_ENGINE_TAG = "spkey_local_engine_tag_v444";
    static final String SPKEY_DEV_KAKA_TAG = "spkey_local_engine_tag_v447";
    static final String SPKEY_DEV_LOCAL_CRASH_TAG = "spkey_local_crash_tag_v444";
    static final String SPKEY_DEV_LOCAL_ANR_TAG = "spkey_local_anr_tag_v444";

    /**
     * These four getters return the remote numbers as they are, with no tag comparison; without a
     * remote value the sampling rates stay -1 and blockInterval stays 1000.
     */
    public static int getAnrStackSamplingRate() {
        return getRemoteConfig().anrStackSamplingRate2;
    }

    public static int getBlockWriteSamplingRate() {
        return getRemoteConfig().blockWriteSamplingRate2;
    }

    public static int getMemorySceneSamplingRate() {
        return getRemoteConfig().memorySceneSamplingRate;
    }

    public static int getBlockInterval() {
        return getRemoteConfig().blockInterval;
    }

    // 10表示10/100 = 10%  100表示100全上报 0表示不上报
    private int crashReportRate = -1;
    private int anrReportRate = -1;    //10表示10/100 = 10%  100表示100全上报 0表示不上报
    private int useKakaRate = 100;    //100=1   50=0.5   1=0.01
    private String isBgStartNotUpload = "";
    /**
     * Uses the same 0 to 100 scale as crashReportRate; the default -1 turns engine reporting off.
     */
    private int engineReportRate = -1;
    /**
     * isAsyncPlayerEnable treats any value of 1 or more as on.
     */
    private int engineAsyncPlayer = -1;
    private String engineReporter = "laozhang";
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes.
     */
    private long refreshTime = 20*60*1000l;
    private boolean applyTopRule = true;//版本对应的配置生效，还是全部选取最新的配置生效

    //anr上报堆栈率
    private int anrStackSamplingRate2 = -1;
    //anr上报写入日志率
    private int blockWriteSamplingRate2 = -1;
    //block判定值，单位毫秒
    private int blockInterval = 1000;

    //报警时刻内存详情上报率
    private int memorySceneSamplingRate = -1;

    /**
     * Static caches of the stored tags, where -1 means not yet loaded; they last for the whole
     * process and are shared by every caller.
     */
    private static int localReportCrashTag = -1;
    private static int localKakaTag = -1;

    private static int localReportEngineTag = -1;

    private static int localReportAnrTag = -1;

    /**
     * Only a negative remote value falls back to defaultTime; zero is returned as is.
     */
    public static long getRefreshTimeOrDefault(long defaultTime){
        DevConfig devConfig = getRemoteConfig();
        long timeToset = devConfig.refreshTime;;
        if (timeToset < 0){
            return defaultTime;
        }else{
            return timeToset;
        }
    }

    /**
     * Works in three steps: return the in-memory tag if set, else read the stored one, else draw a
     * new one in 0..100 and persist it so later launches reuse it.
     */
    private static int getLocalCrashTag() {
        if (localReportCrashTag != -1) {
            Logger.log("DevConfig", "localReportCrashTag = " + localReportCrashTag);
            return localReportCrashTag;
        }
        localReportCrashTag = PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_CRASH_TAG).getInt(SPKEY_DEV_LOCAL_CRASH_TAG, -1);
        if (localReportCrashTag == -1) {
            Random random = new Random();
            localReportCrashTag = random.nextInt(101);  // 返回 0-100  共 101个
            PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_CRASH_TAG).putInt(SPKEY_DEV_LOCAL_CRASH_TAG, localReportCrashTag);
        }

        Logger.log("DevConfig", "localReportCrashTag = " + localReportCrashTag);
        return localReportCrashTag;
    }

    /**
     * Same lookup and persistence as getLocalCrashTag, under the Kaka key.
     */
    private static int getLocalKakaTag() {
        if (localKakaTag != -1) {
            Logger.log("DevConfig", "localKakaTag = " + localKakaTag);
            return localKakaTag;
        }
        localKakaTag = PreferenceHelper.getPreferences(SPKEY_DEV_KAKA_TAG).getInt(SPKEY_DEV_KAKA_TAG, -1);
        if (localKakaTag == -1) {
            Random random = new Random();
            localKakaTag = random.nextInt(101);  // 返回 0-100  共 101个
            PreferenceHelper.getPreferences(SPKEY_DEV_KAKA_TAG).putInt(SPKEY_DEV_KAKA_TAG, localKakaTag);
        }

        Logger.log("DevConfig", "localKakaTag = " + localKakaTag);
        return localKakaTag;
    }

    /**
     * Same lookup as getLocalCrashTag, under the ANR key.
     */
    private static int getLocalAnrTag(){
        if (localReportAnrTag != -1) {
            Logger.log("DevConfig", "localReportAnrTag = " + localReportAnrTag);
            return localReportAnrTag;
        }
        localReportAnrTag = PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_ANR_TAG).getInt(SPKEY_DEV_LOCAL_ANR_TAG, -1);
        if (localReportAnrTag == -1) {
            Random random = new Random();
            localReportAnrTag = random.nextInt(101);  // 返回 0-100  共 101个
            PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_ANR_TAG).putInt(SPKEY_DEV_LOCAL_ANR_TAG, localReportAnrTag);
        }

        Logger.log("DevConfig", "localReportAnrTag = " + localReportAnrTag);
        return localReportAnrTag;
    }

    /**
     * Same lookup as getLocalCrashTag, under the engine key; resetLocalEngineTag clears it so the
     * next call draws again.
     */
    private static int getLocalEngineTag() {
        if (localReportEngineTag != -1) {
            Logger.log("DevConfig", "localReportEngineTag = " + localReportEngineTag);
            return localReportEngineTag;
        }
        localReportEngineTag = PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_ENGINE_TAG).getInt(SPKEY_DEV_LOCAL_ENGINE_TAG, -1);
        if (localReportEngineTag == -1) {
            Random random = new Random();
            localReportEngineTag =  random.nextInt(101);  // 返回 0-100  共 101个
            PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_ENGINE_TAG).putInt(SPKEY_DEV_LOCAL_ENGINE_TAG, localReportEngineTag);
        }

        Logger.log("DevConfig", "localReportEngineTag = " + localReportEngineTag);
        return localReportEngineTag;
    }

    /**
     * Clearing both the static cache and the stored value to -1 makes the next getLocalEngineTag
     * draw a fresh random tag.
     */
    public static void resetLocalEngineTag() {
        localReportEngineTag = -1;
        PreferenceHelper.getPreferences(SPKEY_DEV_LOCAL_ENGINE_TAG).putInt(SPKEY_DEV_LOCAL_ENGINE_TAG, -1);
        Logger.log("DevConfig", "call resetLocalEngineTag === ");
    }

    public static boolean isRecommendApplyToRule(){
        DevConfig devConfig = getRemoteConfig();
        return devConfig.applyTopRule;
    }

    /**
     * A device reports when its tag is at most the rate. Example: rate 10 lets tags 0 through 10
     * pass, which is 11 of the 101 possible values; rate 100 lets every tag pass.
     */
    public static boolean shouldReportCrash() {
        DevConfig devConfig = getRemoteConfig();
        int remoteCrashReportRate = devConfig.crashReportRate;
        Logger.log("DevConfig", "remoteCrashReportRate = " + remoteCrashReportRate);

        // 小于等于0， 不上报
        if (remoteCrashReportRate <= 0) {
            return false;
        }

        // The tag is read or drawn only after the rate check passes, so a disabled rate never
        // creates a stored tag.
        int localTag = getLocalCrashTag();
        return localTag <= remoteCrashReportRate;
    }

    /**
     * Same rule as shouldReportCrash, using anrReportRate and the ANR tag.
     */
    public static boolean shouldReportAnr(){
        DevConfig devConfig = getRemoteConfig();
        int remoteAnrReportRate = devConfig.anrReportRate;
        Logger.log("DevConfig", "remoteAnrReportRate = " + remoteAnrReportRate);

        // 小于等于0,不上报
        if (remoteAnrReportRate <= 0){
            return false;
        }

        int localTag = getLocalAnrTag();
        return localTag <= remoteAnrReportRate;
    }
    //是否上报卡颤信息
    public static boolean shouldUseKaka(){
        // useKakaRate defaults to 100, so when the remote sends no value every device passes.
        DevConfig devConfig = getRemoteConfig();
        int useRate = devConfig.useKakaRate;
        Logger.log("DevConfig", "useKakaRate = " + useRate);

        // 小于等于0， 不上报
        if (useRate <= 0) {
            return false;
        }

        int localTag = getLocalKakaTag();
        return localTag <= useRate;
    }

    /**
     * Same rule as shouldReportCrash, using engineReportRate and the engine tag.
     */
    public static boolean shouldReportEngine() {
        DevConfig devConfig = getRemoteConfig();
        int remoteReportRate = devConfig.engineReportRate;
        Logger.log("DevConfig", "engineReportRate = " + remoteReportRate);

        // 小于等于0， 不上报
        if (remoteReportRate <= 0) {
            return false;
        }

        int localTag = getLocalEngineTag();
        return localTag <= remoteReportRate;
    }

    public static boolean isAsyncPlayerEnable(){
        DevConfig devConfig = getRemoteConfig();
        return devConfig.engineAsyncPlayer >= 1;
    }

    //后台启动不上报
    public static boolean isBgStartNotUpload() {
        DevConfig devConfig = getRemoteConfig();
        String str = devConfig.isBgStartNotUpload;
        boolean isBgStartNotUpload;
        // TextUtils.isEmpty treats null and empty alike, and then the result follows the debug and
        // notification flags; otherwise OPEN in any case turns it on.
        if (TextUtils.isEmpty(str)) {
            isBgStartNotUpload = AppConfig.fromNotification || AppConfig.debugEnabled;
        } else {
            isBgStartNotUpload = "OPEN".equalsIgnoreCase(str);
        }
        Logger.log("DevConfig", "str = " + str + " , isBgStartNotUpload=" + isBgStartNotUpload);
        return isBgStartNotUpload;
    }

    public static String getReporterName(){
        DevConfig devConfig = getRemoteConfig();
        return devConfig.engineReporter;
    }

    /**
     * Chooses the debug or release key from the two flags. When the remote has nothing, debug and
     * notification mode get getTestValue, while release gets plain defaults where every rate is -1
     * except useKakaRate.
     */
    private static DevConfig getRemoteConfig() {
        String remoteKey;
        if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            remoteKey = "debug_dev_config_v116";
        } else {
            remoteKey = "RELEASE_DEV_CONFIG_V116";
        }

        DevConfig jsonObj = RemoteConfigManager.getInstance()
                .getObject(remoteKey, DevConfig.class);
        if (jsonObj != null) {
            return jsonObj;
        }

        if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            return getTestValue();
        } else {
            return new DevConfig();
        }
    }

    /**
     * Turns on crash, ANR, engine and Kaka reporting for all devices and enables the async player;
     * the sampling rates stay -1 and blockInterval stays 1000.
     */
    private static DevConfig getTestValue() {
        DevConfig defaultValue = new DevConfig();
        defaultValue.crashReportRate = 100;
        defaultValue.anrReportRate = 100;
        defaultValue.engineReportRate = 100;
        defaultValue.useKakaRate = 100;
        defaultValue.engineAsyncPlayer  = 1;
        defaultValue.applyTopRule = true;
        return defaultValue;
    }
}
