/*
 * Static entry point that sets up push channels and computes the tag sets sent for this device.
 * init builds a vendor code list, then on a short timer asks PushVendors to instantiate each class
 * from getClientClassByType, stores ready clients in PushManager2 and wires the option callbacks.
 * applyTagsAndPostErrors runs prepareBrandTags and prepareBrandAliases on a PushConfig, merges
 * them, adjusts for vendor and disabled state, then calls applyTags and
 * BackgroundTaskExecutor.execute. Channel lookups in these later calls see only channels that init
 * has already added.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;
import app.push2.PushPrefs;
import app.push2.TimeoutLoader;
import app.pushclient.PushClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.dordeno.mobile.component.push.meizu.MeizuPushClient;
import com.dordeno.mobile.component.push.mi.XMPushClient;
import com.dordeno.mobile.component.push.oppo.OppoPushClient;
import com.dordeno.mobile.component.push.vivo.VivoPushClient;
import com.dordeno.mobile.platform.push.getui.GeTuiClient;
import com.dordeno.mobile.platform.push.huawei.HuaweiPushClient;
import com.dordeno.mobile.platform.push.jiguang.JPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 推送管理入口
 */
public class PushManager {

    /**
     * Set by the first init call with non-null options; later calls skip channel creation.
     * closePush acts only when this is true.
     */
    public static boolean mPushMessageInited;
    /**
     * Set before the vendor check, so on a device other than code 7 a later initWithActivity call
     * never retries.
     */
    public static boolean mActivityInited;
    /**
     * Copied from PushOptions in init; when false, applyTagsAndPostErrors may add BRAND to the
     * excluded set.
     */
    public static boolean enableBrandTag;
    /**
     * 0 until an init timer tick adds any channel, then 1; from then on the remaining ticks skip
     * the loop and send no report.
     */
    public static int pushMessageInitResult;

    /**
     * Maps a vendor code to its client class; detectVendor returns 7, 9, 8 or 4, and init adds 1,
     * 6 and 2. Any other code, including -1, gives null, which createClient turns into a null
     * channel.
     */
    public static Class getClientClassByType(int clientType) {
        Class clientClazz = null;
        if (clientType == 1) {
            clientClazz = JPushClient.class;
        } else if (clientType == 6) {
            clientClazz = PushClient.class;
        } else if (clientType == 4) {
            clientClazz = XMPushClient.class;
        } else if (clientType == 2) {
            clientClazz = GeTuiClient.class;
        } else if (clientType == 7) {
            clientClazz = HuaweiPushClient.class;
        } else if (clientType == 8) {
            clientClazz = OppoPushClient.class;
        } else if (clientType == 9) {
            clientClazz = VivoPushClient.class;
        } else if (clientType == 10) {
            clientClazz = MeizuPushClient.class;
        }
        return clientClazz;
    }

    /**
     * Adds device tags to pushConfig.tags, creating a LinkedHashSet if null so repeats collapse
     * and order is kept. Example with locale zh_CN, appSecret S, appId 12345678, appKey K and
     * alias A: zh_CN, S, zh_S, Android, 12345678, PLT1, 123456, CHANNEL_78, DUIDK, AUIDA.
     */
    public static void prepareBrandTags(PushConfig pushConfig) {
        if (pushConfig.tags == null) {
            pushConfig.tags = new LinkedHashSet<>();
        }
        Locale locale = Locale.getDefault();
        String languageCountryText = locale.toString();
        String[] strArray = languageCountryText.split("_");
        String languageCountryTag = languageCountryText;
        // Locale.toString can carry a script or variant after the country; zh_CN_#Hans splits into
        // three parts and is cut back to zh_CN.
        if (strArray.length > 2) {
            languageCountryTag = strArray[0] + "_" + strArray[1];
        }
        pushConfig.tags.add(languageCountryTag);
        String appKey = pushConfig.appSecret;
        String languageText = locale.getLanguage();
        if (!TextUtils.isEmpty(appKey)) {
            pushConfig.tags.add(appKey);
            String languageTag = languageText + "_" + appKey;
            pushConfig.tags.add(languageTag);
        }
        pushConfig.tags.add("Android");
        // Only an appId of exactly eight characters is split into first character, first six and
        // last two; other lengths add none of these four tags.
        if (!TextUtils.isEmpty(pushConfig.appId) && pushConfig.appId.length() == 8) {
            pushConfig.tags.add(pushConfig.appId);
            pushConfig.tags.add("PLT" + pushConfig.appId.substring(0, 1));
            pushConfig.tags.add(pushConfig.appId.substring(0, 6));
            pushConfig.tags.add("CHANNEL_" + pushConfig.appId.substring(6));
        }
        if (!TextUtils.isEmpty(pushConfig.appKey)) {
            pushConfig.tags.add("DUID" + pushConfig.appKey);
        }
        if (!TextUtils.isEmpty(pushConfig.alias)) {
            pushConfig.tags.add("AUID" + pushConfig.alias);
        }
    }

    /**
     * Fills excludedTags with identity tags: DUID plus appKey, and that tag suffixed with _ and
     * language_country; with a non-empty alias the same pair is added for AUID plus alias.
     * Example: appKey K, alias A, locale en_US gives DUIDK, DUIDK_en_US, AUIDA, AUIDA_en_US.
     */
    public static void prepareBrandAliases(PushConfig pushConfig) {
        if (pushConfig.excludedTags == null) {
            pushConfig.excludedTags = new LinkedHashSet<>();
        }
        String languageCountryText = Locale.getDefault().toString();
        String[] strArray = languageCountryText.split("_");
        String languageCountryTag = languageCountryText;
        if (strArray.length > 2) {
            languageCountryTag = strArray[0] + "_" + strArray[1];
        }
        String appKey = "DUID" + pushConfig.appKey;
        pushConfig.excludedTags.add(appKey);
        pushConfig.excludedTags.add(appKey + "_" + languageCountryTag);
        if (!TextUtils.isEmpty(pushConfig.alias)) {
            appKey = "AUID" + pushConfig.alias;
            pushConfig.excludedTags.add(appKey);
            pushConfig.excludedTags.add(appKey + "_" + languageCountryTag);
        }
    }

    public static Observable<List<ErrorInfo>> getErrorInfoList(Context context) {
        return PushManager2.getInstance().getErrorInfoList(context);
    }

    /**
     * createClientLegacy returns null and its result is dropped, so this path adds no channel; it
     * only registers the result listener and marks initialization.
     */
    @Deprecated
    public static synchronized void initWithActivity(Activity activity) {
        if (mActivityInited) {
            return;
        }
        mActivityInited = true;
        PushPrefs.appContext = activity;
        List<Integer> vendors = new ArrayList();
        int currentDeviceType = PushVendors.detectVendor();
        // 仅华为设备走此流程
        if (currentDeviceType != 7) {
            return;
        }
        vendors.add(currentDeviceType);
        for (int vendor : vendors) {
            try {
                if (PushManager2.getInstance().getChannel(vendor) == null) {
                    PushVendors.createClientLegacy(activity, getClientClassByType(vendor), null);
                }
            } catch (Throwable e) {
                Logger.error(e.getMessage());
            }
        }
        registerListener(activity);
        PushManager2.initialized = true;
    }

    public static synchronized void init(final Context context,
                                         final PushOptions pushOptions) {
        // Channel setup runs at most once per process and only with non-null options; the callback
        // wiring below repeats on every call.
        if (pushOptions != null && !mPushMessageInited) {
            mPushMessageInited = true;
            PushPrefs.appContext = context;
            final List<Integer> vendors = new ArrayList();
            // 默认通道：JPush、PushClient、GeTui
            vendors.add(1);
            vendors.add(6);
            vendors.add(2);
            int currentDeviceType = PushVendors.detectVendor();
            if (currentDeviceType != -1) {
                vendors.add(currentDeviceType);
            }
            // Three ticks, at 0, 2 and 4 seconds, delivered on the Android main thread; a client
            // whose isReady was false gets retried on a later tick.
            Observable.interval(0L, 2L, TimeUnit.SECONDS)
                    .take(3L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (pushMessageInitResult == 0) {
                                for (int vendor : vendors) {
                                    // Each vendor is tried separately, so one failing client is
                                    // logged and the loop continues; a single tick adds every
                                    // ready vendor, not just the first.
                                    try {
                                        if (PushManager2.getInstance().getChannel(vendor) == null) {
                                            TimeoutLoader channel = PushVendors.createClient(context, getClientClassByType(vendor), pushOptions.margins);
                                            if (channel != null) {
                                                PushManager2.getInstance().addChannel(vendor, channel);
                                                pushMessageInitResult = 1;
                                            }
                                        }
                                    } catch (Throwable e) {
                                        Logger.error(e.getMessage());
                                    }
                                }
                                // Reported once per tick that ran the loop, success only if that
                                // tick added a channel, so at most three reports.
                                HashMap hashMap = new HashMap();
                                hashMap.put("listener", pushMessageInitResult == 1 ? "success" : "fail");
                                PushManager2.getInstance().reportEvent("PUSH_INIT_CLIENT", hashMap);
                            }
                        }
                    });
            PushManager2.getInstance().setDisabled(pushOptions.enableLog);
            enableBrandTag = pushOptions.enableBrandTag;
        }
        // These setters run on each call with non-null options, even after the first, passing the
        // callbacks to PushManager2 again.
        if (pushOptions != null && pushOptions.bounds != null) {
            PushManager2.getInstance().onInit(context, pushOptions.bounds.left, pushOptions.bounds.top, pushOptions.bounds.right, pushOptions.bounds.bottom);
        }
        if (pushOptions != null && pushOptions.messageHandler != null) {
            PushManager2.getInstance().setTokenCallback(pushOptions.messageHandler);
        }
        if (pushOptions != null && pushOptions.messageFilter != null) {
            PushManager2.getInstance().setMessageCallback(pushOptions.messageFilter);
        }
        if (pushOptions != null && pushOptions.tracker != null) {
            PushManager2.getInstance().setChannelCallback(pushOptions.tracker);
        }
        if (pushOptions != null && pushOptions.eventReporter != null) {
            PushManager2.getInstance().setEventReporter(pushOptions.eventReporter);
        }
        // Runs even when pushOptions is null, so such a call still registers the listener and
        // reports initialized.
        registerListener(context);
        PushManager2.initialized = true;
    }

    public static boolean isInitialized() {
        return PushManager2.initialized;
    }

    public static void onActivityResume(Activity activity) {
        PushManager2.getInstance().onActivityCreated(activity);
    }

    public static void onActivityPause(Activity activity) {
        PushManager2.getInstance().onActivityDestroyed(activity);
    }

    public static void bindAlias(Context context, String text) {
        PushManager2.getInstance().onPushEvent(context, text);
    }

    public static void sendPushMessage(int type, String gudid, int result) {
        PushManager2.getInstance().reportDisplayResult(type, gudid, result);
    }

    public static void clearNotifications(Context context) {
        PushManager2.getInstance().onStop(context);
    }

    /**
     * Installs a listener only if none is set, holding the application context rather than the
     * caller's. On each result it runs BackgroundTaskExecutor.task when the task exists, a channel
     * of that type is stored and its placement id is non-empty.
     */
    public static void registerListener(Context context) {
        if (PushManager2.getInstance().getResultListener() == null) {
            final Context requestContext = context.getApplicationContext();
            PushManager2.getInstance().setResultListener(new PushResultListener() {
                @Override
                public void onResult(int type) {
                    TimeoutLoader channel = PushManager2.getInstance().getChannel(type);
                    if (BackgroundTaskExecutor.task != null && channel != null &&
                            !TextUtils.isEmpty(channel.getPlacementId(requestContext))) {
                        BackgroundTaskExecutor.execute(requestContext, BackgroundTaskExecutor.task);
                    }
                }
            });
        }
    }

    /**
     * Acts only after init and while not disabled. It disables push, then, if PushManager2 reports
     * disabled, swaps both sets for NONE_TAGS and the mode for NONE_DUID before sending them.
     */
    public static void closePush(Context context) {
        if (!PushManager2.getInstance().isDisabled() && mPushMessageInited) {
            PushManager2.getInstance().setDisabled(true);
            PushConfig pushConfig = new PushConfig(
                    new PushConfig.PushConfigBuilder("0", "10000000", "", "", null));
            String mode = "DUID";
            if (PushManager2.getInstance().isDisabled()) {
                pushConfig.excludedTags = new LinkedHashSet<>();
                pushConfig.excludedTags.add("NONE_TAGS");
                mode = "NONE_" + mode;
                pushConfig.tags = new LinkedHashSet<>();
                pushConfig.tags.add("NONE_TAGS");
            }
            PushManager2.getInstance().applyTags(context, mode, pushConfig.excludedTags);
            BackgroundTaskExecutor.execute(context, pushConfig);
        }
    }

    public static void refreshPush(Context context) {
        PushManager2.getInstance().refreshPush(context);
    }

    /**
     * Without an appKey nothing happens. Otherwise every tag is copied into excludedTags, so
     * excludedTags then holds the identity tags plus all device tags.
     */
    public static void applyTagsAndPostErrors(Context context, PushConfig pushConfig) {
        if (TextUtils.isEmpty(pushConfig.appKey)) {
            return;
        }
        prepareBrandTags(pushConfig);
        prepareBrandAliases(pushConfig);
        pushConfig.excludedTags.addAll(pushConfig.tags);
        // BRAND is added only when enableBrandTag is false and a vendor was detected: either its
        // stored channel's placement id is null or non-empty, or no channel is stored and the code
        // is 7.
        int currentDeviceType = PushVendors.detectVendor();
        if (currentDeviceType != -1) {
            TimeoutLoader channel = PushManager2.getInstance().getChannel(currentDeviceType);
            if (channel != null) {
                String str = channel.getPlacementId(context);
                if (str == null || !TextUtils.isEmpty(str)) {
                    if (!enableBrandTag) {
                        pushConfig.excludedTags.add("BRAND");
                    }
                }
            } else if (currentDeviceType == 7) {
                if (!enableBrandTag) {
                    pushConfig.excludedTags.add("BRAND");
                }
            }
        }
        String gudid = "DUID" + pushConfig.appKey;
        if (!TextUtils.isEmpty(pushConfig.alias)) {
            gudid = "AUID" + pushConfig.alias;
        }
        // Disabling discards everything computed above: both sets become just NONE_TAGS and the
        // identity gains a prefix, e.g. AUIDA becomes NONE_AUIDA.
        if (PushManager2.getInstance().isDisabled()) {
            gudid = "NONE_" + gudid;
            pushConfig.excludedTags = new LinkedHashSet<>();
            pushConfig.excludedTags.add("NONE_TAGS");
            pushConfig.tags = new LinkedHashSet<>();
            pushConfig.tags.add("NONE_TAGS");
        }
        // Added after the reset, so the sent tags include the package name even when disabled;
        // excludedTags does not receive it.
        pushConfig.tags.add(context.getPackageName());
        PushManager2.getInstance().applyTags(context, gudid, pushConfig.excludedTags);
        BackgroundTaskExecutor.execute(context, pushConfig);
    }
}
