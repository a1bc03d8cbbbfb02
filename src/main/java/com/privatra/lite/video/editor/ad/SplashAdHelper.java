/*
 * Decides whether a splash app-open ad may appear, and drives its load and display through an
 * AppOpenAdClientProxy that is created when first needed. The constructor restores today's display
 * count from preferences and loads the splash config. shouldShowSplashAd checks that state, and
 * showAd starts a load with a SplashAdListener. That listener's onAdLoaded calls showOpenAd either
 * at once or, through the main-thread handler, after the minimum wait. showOpenAd installs a
 * display listener that counts each display into preferences and reports analytics, while
 * releaseAd cancels pending shows and destroys the client, which showAd then recreates.
 */
package com.privatra.lite.video.editor.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.vivashow.ad.AdAllConfig;
import com.dordeno.vivashow.ad.AdAnalytics;
import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.ad.ProManager;
import com.dordeno.vivashow.config.SplashAdConfig;
import com.dordeno.vivashow.lib.ad.AdItem;
import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;
import com.dordeno.vivashow.lib.ad.AdLoadInfo;
import com.dordeno.vivashow.lib.ad.AppOpenAdClientProxy;
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem;
import com.dordeno.vivashow.lib.ad.Vendor;
import com.dordeno.vivashow.utils.DateUtils2;

import app.config3.AppConfig;
import app.config3.AppPackageUtils;
import app.config3.PreferenceHelper;

import app.log.Logger;

import maps.MapBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import appcontext.AppContextHolder;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public class SplashAdHelper {

    /**
     * Removed together with KEY_AD_WATCHED whenever the stored last-display time is not today.
     */
    public static final String KEY_AD_COUNT_DISPLAYED = "SP_KEY_SPLASH_AD_COUNT_DISPLAYED";
    /**
     * Epoch millis of the last counted display; validateDate checks whether it falls today to
     * decide whether the stored count still applies.
     */
    public static final String KEY_LAST_AD_MILLIS = "SP_KEY_LAST_SPLASH_AD_MILLIS";
    /**
     * Holds today's display count; it is written in showOpenAd's onAdLoaded and read back by
     * validateDate.
     */
    public static final String KEY_AD_WATCHED = "SP_KEY_SPLASH_AD_WATCHED";
    public static final String TAG = "AdMobHelper";
    /**
     * Set by getOrCreateAd and reset to null by releaseAd. The load listener and the display
     * listener are both attached to this one client.
     */
    private AppOpenAdClientProxy appOpenAdClient;
    /**
     * Null until the first showAd, and isActivityFinished dereferences it. The reference is weak,
     * so the helper does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Set true when showOpenAd starts and by the display callback; cleared by the shown callback
     * or resetAdShowing.
     */
    private boolean adShowing;//is ad showing or not
    private long lastAdMillis = 0;
    /**
     * Compared against getMaxAdDisplayed. validateDate restores it only when the last display was
     * today; otherwise it starts at 0.
     */
    private int adCountDisplayed = 0;
    private boolean adClicked = false;
    private SplashAdConfig splashConfig = null;
    /**
     * Main-looper handler that carries delayed ShowAdTask posts; releaseAd nulls it and showAd
     * recreates it.
     */
    private Handler handler;
    /**
     * Set by the load listener's onAdShown and used as the origin for costTime in the failure and
     * loaded events.
     */
    private long loadStartMillis = 0;

    /**
     * Both setup steps run before any other call: validateDate restores the daily count, and
     * loadSplashConfig makes splashConfig non-null, which getOrCreateAd and shouldShowSplashAd
     * dereference.
     */
    public SplashAdHelper() {
        handler = new Handler(Looper.getMainLooper());
        validateDate();
        loadSplashConfig();
    }

    /**
     * A cleared weak reference counts the same as a finishing activity. activityRef must already
     * have been assigned by showAd.
     */
    private boolean isActivityFinished() {
        Activity activity = activityRef.get();
        return activity == null || activity.isFinishing();
    }

    private AppOpenAdClientProxy getOrCreateAd() {
        // A client is built only while the referenced activity is alive; otherwise the existing
        // client is returned, which is null before the first creation.
        if (appOpenAdClient == null && activityRef.get() != null) {
            appOpenAdClient = new AppOpenAdClientProxy(activityRef.get(), Vendor.ADMOB, 0);
            // Ad unit ids come from the splash config; getAdmobKeyList receives the first literal
            // when launched from a notification or with debug enabled, and the second otherwise.
            appOpenAdClient.setAdIdList(splashConfig, splashConfig.getUserRequestMode(), "newSplashAdConfig",
                    splashConfig.getAdmobKeyList(AppConfig.fromNotification || AppConfig.debugEnabled ?
                            "ca-app-pub-3940256099942544/1033173712" :
                            "YOUR_ADMOB_SPLASH_AD_UNIT_ID"
                    ));
        }
        return appOpenAdClient;
    }

    public boolean isAdClicked() {
        return adClicked;
    }

    private void loadSplashConfig() {
        // Falls back to the default config when there is no ad section or no new splash section,
        // so splashConfig is never null afterwards.
        AdAllConfig allConfig = AdConfigManager.INSTANCE.loadAllConfig();
        if (allConfig.getAdConfig() != null && allConfig.getAdConfig().getNewSplashAdConfig() != null) {
            splashConfig = allConfig.getAdConfig().getNewSplashAdConfig();
        }

        if (splashConfig == null) {
            splashConfig = SplashAdConfig.defaultValue();
        }
    }

    /**
     * The value is passed to isOlderThanHours as an hour count. Example: with a protection of 24
     * and an install 5 hours ago, isOlderThanHours is false, so this returns true and the splash
     * ad is blocked.
     */
    private boolean isNewUser(int previewMinutes) {
        long firstLaunchMillis = AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.context.getPackageName());
        boolean hasEnter10Hours = DateUtils2.isOlderThanHours(firstLaunchMillis, previewMinutes);
        Logger.info(TAG,"[isNewUser] first: " + firstLaunchMillis + " isNewUser: " + (!hasEnter10Hours));
        return !hasEnter10Hours;
    }

    /**
     * If an earlier call left a live activity and the client already holds a loaded ad, that ad is
     * shown on the stored activity and the new arguments are ignored. Otherwise the given activity
     * is stored, a fresh SplashAdListener is attached and a load starts; the show then comes from
     * the listener's onAdLoaded. queryFromNative becomes the listener's autoShow flag, and when it
     * is true no show follows the load.
     */
    public void showAd(final Activity activity, final boolean queryFromNative, final long minShowAdTime, final AdListener3 adListener3, final AdListener2 adListener2) {
        // The null check must come first because isActivityFinished dereferences activityRef.
        if (activityRef != null && !isActivityFinished() && getOrCreateAd().isAdLoaded()) {
            if (activityRef.get() != null) {
                showOpenAd(activityRef.get(), adListener2);
            }
            return;
        }
        activityRef = new WeakReference<>(activity);
        // releaseAd nulls the handler, so it is rebuilt here before a delayed show may need it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The listener measures both the minimum wait and reqtime from this moment.
        long startTime = System.currentTimeMillis();
        getOrCreateAd().setShowListener(new SplashAdListener(this, startTime, adListener3, queryFromNative, minShowAdTime, adListener2));
        AdAnalytics.trackMiddleAdRequest("splash", "5");
        getOrCreateAd().loadAdIfNeeded(activity, false);//load start
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void resetAdShowing() {
        adShowing = false;
    }

    /**
     * Removing every callback cancels any pending ShowAdTask before the client is destroyed.
     */
    public void releaseAd() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (appOpenAdClient != null) {
            appOpenAdClient.onDestroy();
        }
        appOpenAdClient = null;
        handler = null;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /**
     * Splash广告需要满足以下几个条件：
     * (1) 用户要是老用户
     * (2) 当前没有Pro用户权益
     * (3) 开屏广告开关的状态为开启状态
     * (4) 每日展示次数没有用完
     */
    public boolean shouldShowSplashAd() {
        // Each check is logged before the result is computed, so isNewUser runs twice. canShow()
        // returning true blocks the ad. Example: with a maximum of 3 and adCountDisplayed at 3,
        // the last condition fails and the method returns false.
        Logger.info(TAG,"[shouldShowSplashAd] isOldUser(" + splashConfig.getHourNewUserProtection() + "): " + !isNewUser(splashConfig.getHourNewUserProtection()));
        Logger.info(TAG,"[shouldShowSplashAd] config.isOpen(): " + splashConfig.isOpen());
        final ProManager.Companion proCompanion = ProManager.Companion;
        Logger.info(TAG,"[shouldShowSplashAd] HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): " + proCompanion.getInstance().canShow());
        Logger.info(TAG,"[shouldShowSplashAd] mAdCountDisplayed=" + adCountDisplayed + ",mMaxAdCountDisplayed=" + splashConfig.getMaxAdDisplayed());
        return !isNewUser(splashConfig.getHourNewUserProtection()) && splashConfig.isOpen() && !proCompanion.getInstance().canShow()
                && adCountDisplayed < splashConfig.getMaxAdDisplayed();
    }


    /**
     * Returns true even when the activity is finishing, in which case nothing is shown. The
     * display listener is set before showAd so that every callback reaches this helper.
     */
    public boolean showOpenAd(final Activity activity, final AdListener2 adListener2) {
        if (activity.isFinishing()) {
            return true;
        }
        // Set before the client is asked to show, so isAdShowing is already true while the show is
        // in flight.
        adShowing = true;

        //set callback back when show ad
        getOrCreateAd().setAdListener(new AdListener2(0) {
            // Records the click for isAdClicked, forwards it, then reports it with the splash and
            // openscreen tags.
            @Override
            public void onAdClicked(AdItem adItem) {
                Logger.debug(TAG,"AD: onAdClicked");
                adClicked = true;
                if (adListener2 != null) {
                    adListener2.onAdClicked(adItem);
                }
                HashMap<String, String> adParam = new HashMap<>();
                adParam.put("from", "splash");
                adParam.put("ad_format", "openscreen");
                AdAnalytics.trackAdClick(adParam, adItem);
            }

            // Ends the showing state, forwards the callback, then reports a close event to
            // analytics.
            @Override
            public void onAdShown(AdItem adItem) {
                Logger.debug(TAG,"AD: onAdClosed");
                adShowing = false;
                if (adListener2 != null) {
                    adListener2.onAdShown(adItem);
                }
                HashMap<String, String> adParam = new HashMap<>();
                adParam.put("from", "splash");
                adParam.put("ad_format", "openscreen");
                AdAnalytics.trackAdClose(adParam, adItem);
            }

            // Counts one display: adCountDisplayed is incremented and stored under KEY_AD_WATCHED,
            // and KEY_LAST_AD_MILLIS is stamped. shouldShowSplashAd sees the new total at once,
            // and validateDate restores it at the next construction. Example: a count of 2 becomes
            // 3 and is written before the caller is notified.
            @Override
            public void onAdLoaded(@NotNull AdItem adItem) {
                Logger.debug(TAG,"AD: onAdOpened");
                adShowing = true;
                //count view AD
                {
                    AppContextHolder.getContext();
                    PreferenceHelper.putInt(KEY_AD_WATCHED, ++adCountDisplayed);
                    PreferenceHelper.putLong(KEY_LAST_AD_MILLIS, lastAdMillis = System.currentTimeMillis());
                }

                if (adListener2 != null) {
                    adListener2.onAdLoaded(adItem);
                }
                HashMap<String, String> adParam = new HashMap<>();
                adParam.put("from", "splash");
                adParam.put("ad_format", "openscreen");
                AdAnalytics.trackAdPlay(adParam, adItem);
            }
        });
        getOrCreateAd().showAd(activity);
        Logger.debug(TAG,"AD: call showAd");
        return true;
    }

    /**
     * The count is restored only when the last display was today. Otherwise both count keys are
     * removed and adCountDisplayed keeps its initial 0, which starts a new daily budget;
     * lastAdMillis keeps the stored value either way.
     */
    private void validateDate() {
        AppContextHolder.getContext();
        lastAdMillis = PreferenceHelper.getLong(KEY_LAST_AD_MILLIS, 0);
        if (DateUtils2.isToday(lastAdMillis)) {
            AdLongLogHelper.logLong(new StringBuilder().append("[validateDate] is today: "),lastAdMillis,TAG);

            adCountDisplayed = PreferenceHelper.getInt(KEY_AD_WATCHED, 0);
        } else {
            AdLongLogHelper.logLong(new StringBuilder().append("[validateDate] is not today "),lastAdMillis,TAG);
            PreferenceHelper.remove(KEY_AD_COUNT_DISPLAYED);
            PreferenceHelper.remove(KEY_AD_WATCHED);
        }
    }

    /**
     * Load-phase listener for one showAd call: it reports request, bidding and revenue events and,
     * once the ad loads, decides whether and when to show it. It reads the outer activityRef, so
     * it always uses the activity from the latest showAd.
     */
    private class SplashAdListener implements AdListener3 {

        private final SplashAdHelper helper;
        private final long startMillis;
        private final AdListener3 listener;
        /**
         * When false, a loaded ad is shown automatically; the value comes from showAd's
         * queryFromNative.
         */
        private final boolean autoShow;
        /**
         * Minimum number of millis between showAd and the show; a load that finishes earlier is
         * delayed by the remainder.
         */
        private final long minShowTime;
        private final AdListener2 callback;

        SplashAdListener(SplashAdHelper helper, long startMillis, AdListener3 listener, boolean autoShow, long minShowTime, AdListener2 callback) {
            this.helper = helper;
            this.startMillis = startMillis;
            this.listener = listener;
            this.autoShow = autoShow;
            this.minShowTime = minShowTime;
            this.callback = callback;
        }

        @Override
        public void onAdStart() {

        }

        /**
         * Copies the AdLoadInfo fields into the analytics map under the keys shown and reports
         * them as impression revenue.
         */
        @Override
        public void onAdLoadStart(AdLoadInfo adLoadInfo) {
            HashMap<String, String> adParam = new HashMap<String, String>();
            adParam.put("ad_value_support", String.valueOf(adLoadInfo.getCount()));
            adParam.put("ad_unit_id", adLoadInfo.getAdUnitId());
            adParam.put("platform", adLoadInfo.getPriority());
            adParam.put("result_platform", adLoadInfo.getAdId());
            adParam.put("display_type", "5");
            adParam.put("placement", "splash");
            adParam.put("adValue", adLoadInfo.getPriceText());
            adParam.put("value", adLoadInfo.getPriceText());
            adParam.put("currencyCode", adLoadInfo.getErrorMessage());
            adParam.put("precisionType", adLoadInfo.getEcpm());
            adParam.put("response_ad_id", adLoadInfo.getExtraInfo());
            AdAnalytics.trackAdImpressionRevenue(adParam, adLoadInfo);
        }

        @Override
        public void onAdClicked(@Nullable AdItem adItem) {

        }

        @Override
        public void onAdLoadEnd(@Nullable AdLoadInfo adLoadInfo) {

        }

        @Override
        public void onAdFailedToLoad(String errorCode, String errorMsg, AdItem adItem, int priority) {
            // costTime is measured from the helper's loadStartMillis, set by onAdShown, while
            // reqtime is measured from this call's startMillis. The caller's listener hears of the
            // failure only while the client reports isAvailable. Priority 4 is still forwarded but
            // records no failure event.
            Logger.debug(TAG,"AD: onAdFailedToLoad = " + errorCode);
            long endMillis = System.currentTimeMillis();
            long diffTime = endMillis - loadStartMillis;
            if (listener != null && getOrCreateAd().isAvailable()) {
                listener.onAdFailedToLoad(errorCode, errorMsg, adItem, priority);
            }

            if (priority == 4) return;
            HashMap<String, String> adParam = MapBuilder.of("ad_source", "admob", "from", "splash");
            adParam.put("action", "failed");
            adParam.put("ad_format", "openscreen");
            adParam.put("errorCode", String.valueOf(errorCode));
            adParam.put("errorMsg", errorMsg);
            adParam.put("reqtime", String.valueOf(System.currentTimeMillis() - this.startMillis));
            adParam.put("costTime", diffTime + "");
            AdAnalytics.trackAdRequest(adParam, adItem, startMillis, false, errorCode, errorMsg);
        }

        @Override
        public void onSAASResult(boolean requestSuccess, @NonNull List<SaasAdRequestResultItem> requestResultList, @Nullable SaasAdRequestResultItem successItem, @Nullable String openAdView) throws JSONException {
            // Passes the whole bidding outcome to analytics, using the same splash placement and
            // display type 5 as showAd.
            AdAnalytics.trackAdBiddingResult("splash", "5", requestSuccess, requestResultList, successItem, openAdView);
        }

        @Override
        public void onAdClosed(String scene) {

        }

        @Override
        public void onAdShown(@Nullable AdItem adItem) {
            // Marks the moment from which later costTime values are measured, then reports a start
            // event.
            long endMillis = System.currentTimeMillis();
            helper.loadStartMillis = endMillis;
            HashMap<String, String> adParam = MapBuilder.of("ad_source", "admob", "from", "splash");
            adParam.put("action", "start");
            adParam.put("ad_format", "openscreen");
            AdAnalytics.trackAdRequest(adParam, adItem, startMillis, false, "", "");
        }

        @Override
        public void onSAASEachRequestResult(boolean isSuccess, @Nullable AdItem successItem, @Nullable String errorCode, @Nullable String errorMessage) {
            // Reports each bidding request on its own; miss is true when the activity is gone or
            // finishing by the time a request succeeds.
            if (isSuccess) {
                HashMap<String, String> adParam = MapBuilder.of("ad_source", "admob", "from", "splash");
                adParam.put("ad_format", "openscreen");
                adParam.put("action", "success");
                adParam.put("miss", helper.isActivityFinished() ? "true" : "false");
                AdAnalytics.trackAdRequest(adParam, successItem, startMillis, false, "", "");
            } else {
                HashMap<String, String> adParam = MapBuilder.of("ad_source", "admob", "from", "splash");
                adParam.put("action", "failed");
                adParam.put("ad_format", "openscreen");
                adParam.put("errorCode", String.valueOf(errorCode));
                adParam.put("errorMsg", errorMessage);
                adParam.put("reqtime", String.valueOf(System.currentTimeMillis() - startMillis));
                AdAnalytics.trackAdRequest(adParam, successItem, startMillis, false, errorCode, errorMessage);
            }
        }

        @Override
        public void onAdLoaded(AdItem adItem, int priority) {
            // Reports success unless the priority is 4, forwards to the caller, then shows only if
            // the current activity is alive and autoShow is false.
            Logger.debug(TAG,"AD: onAdLoaded");
            long endMillis = System.currentTimeMillis();
            long diffTime = endMillis - helper.loadStartMillis;
            if (priority != 4) {
                HashMap<String, String> adParam = MapBuilder.of("ad_source", "admob", "from", "splash");
                adParam.put("ad_format", "openscreen");
                adParam.put("action", "success");
                adParam.put("costTime", diffTime + "");
                adParam.put("miss", helper.isActivityFinished() ? "true" : "false");
                AdAnalytics.trackAdRequest(adParam, adItem, startMillis, false, "", "");
            }

            if (listener != null) {
                listener.onAdLoaded(adItem, priority);
            }

            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !autoShow) {
                // Example: with minShowTime at 3000 and a load after 1200 ms, the show is delayed
                // by 1800 ms; a load after 3500 ms shows at once.
                long spendTime = System.currentTimeMillis() - startMillis;
                Logger.debug(TAG,"AD: onAdLoaded , spendTime=" + spendTime + " , minShowAdTimeLeft=" + minShowTime);
                if (spendTime >= minShowTime) {
                    Logger.debug(TAG,"AD: onAdLoaded , showAd call =");
                    helper.showOpenAd(activity, callback);
                } else {

                    Logger.debug(TAG,"AD: onAdLoaded = showAd , delay=" + (minShowTime - spendTime));
                    // Posted on the main-looper handler, so releaseAd's removeCallbacksAndMessages
                    // cancels it.
                    helper.handler.postDelayed(new ShowAdTask(this, activity), minShowTime - spendTime);
                }
            }
        }

        /**
         * Deferred show that holds the activity strongly until it runs or is removed. showOpenAd
         * checks isFinishing again when the task runs, so a finished activity gets no ad.
         */
        private class ShowAdTask implements Runnable {
            private final SplashAdListener owner;
            private final Activity activity;

            ShowAdTask(SplashAdListener owner, Activity activity) {
                this.owner = owner;
                this.activity = activity;
            }

            @Override
            public void run() {
                owner.helper.showOpenAd(activity, owner.callback);
            }
        }
    }
}
