/*
 * Keeps two counters in preferences. The first is a subscription quota stored per calendar day
 * under date-stamped keys. The second is a daily interstitial show count, stored with the time of
 * the last show. initSubsQuota seeds the quota, consumeSubsQuota spends it, and shouldShowNewAd
 * reads it together with the remote new-ad-user switch. getInterstitialCount rereads the show
 * count, recordInterstitialShown raises it, and blockInterstitial pushes it far below zero. Static
 * fields mirror the stored count and time and are reloaded before each read or update.
 */
package com.dordeno.vivashow.ad;

import android.content.Context;
import android.text.format.DateUtils;

import appcontext.AppContextHolder;

import com.privatra.lite.video.editor.ad.AdLongLogHelper;
import com.dordeno.vivashow.config.SubscriptionConfig;
import com.dordeno.vivashow.utils.DateUtils2;

import app.config3.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubsAndAdsCycleHelper {
    /**
     * Each day's quota key is this prefix followed by the date as yyyyMMdd. A day with no key
     * reads as DEFAULT_SUBS_FLAG, which is 0.
     */
    private static final String SUBS_FLAG_KEY_PREFIX = "sp_subs_flag_";
    public static final int DEFAULT_SUBS_FLAG = 0;

    /**
     * The short-named methods only forward to the longer ones, so both sets read and write the
     * same date keys.
     */
    public static class SubscriptionDailyQuota {

        public static void initQuota() {
            initDailyQuota();
        }

        public static void consumeQuota() {
            decrementQuota();
        }

        public static int getTodayQuota() {
            return queryTodayQuota();
        }

        public static int queryTodayQuota() {
            // Only today's key is read; an unused quota from an earlier day is not carried over.
            return PreferenceHelper.getInt(SUBS_FLAG_KEY_PREFIX + getDateFormat().format(new Date(System.currentTimeMillis())), DEFAULT_SUBS_FLAG);
        }

        public static SimpleDateFormat getDateFormat() {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // threads. The default time zone decides where one day's key ends and the next begins.
            return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }

        public static void initDailyQuota() {
            final SimpleDateFormat yyyyMMdd = getDateFormat();
            // Overwrites today with 3 and each of the next two days with 1. For example, run on
            // the 10th, it gives the 10th, 11th and 12th the values 3, 1 and 1, and the 13th falls
            // back to 0.
            PreferenceHelper.putInt(SUBS_FLAG_KEY_PREFIX + yyyyMMdd.format(new Date(System.currentTimeMillis())), 3);
            PreferenceHelper.putInt(SUBS_FLAG_KEY_PREFIX + yyyyMMdd.format(new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS)), 1);
            PreferenceHelper.putInt(SUBS_FLAG_KEY_PREFIX + yyyyMMdd.format(new Date(System.currentTimeMillis() + 2 * DateUtils.DAY_IN_MILLIS)), 1);
        }

        public static void decrementQuota() {
            final SimpleDateFormat yyyyMMdd = getDateFormat();
            final String key = SUBS_FLAG_KEY_PREFIX + yyyyMMdd.format(new Date(System.currentTimeMillis()));
            final int quota = PreferenceHelper.getInt(key, DEFAULT_SUBS_FLAG);
            // The quota stops at 0, so extra calls never make it negative. A day with no key reads
            // 0 and nothing is written.
            if (quota <= 0) {
                return;
            }
            PreferenceHelper.storeFor(key).putInt(key, quota - 1);
        }
    }

    public static class InterstitialCycle {
        /**
         * The stored count refers to the day given by the time stored under KEY_LAST_TIME.
         */
        public static final String KEY_COUNT = "SP_KEY_INTERSTITIAL_a_c_d_115";
        public static final String KEY_LAST_TIME = "SP_KEY_LAST_INTERSTITIAL_a_m_115";
        /**
         * In-memory copies that are current only after validateDate has run.
         */
        public static long lastShownTime = 0L;
        public static int shownCount = 0;

        public static void refreshState() {
            validateDate();
        }

        /**
         * If the last show was today, the stored count is restored. Otherwise the stored count is
         * removed and the in-memory shownCount is reset to 0.
         */
        public static void validateDate() {
            AppContextHolder.getContext();
            lastShownTime = PreferenceHelper.getLong(KEY_LAST_TIME, 0L);
            if (DateUtils2.isToday(lastShownTime)) {
                AdLongLogHelper.logLong(new StringBuilder("[validateDate][AD] is today: "), lastShownTime, "SubsAndAdsCycleHelper");
                Context context = AppContextHolder.appContext;
                shownCount = PreferenceHelper.getInt(KEY_COUNT, 0);
            } else {
                AdLongLogHelper.logLong(new StringBuilder("[validateDate][AD] is not today "), lastShownTime, "SubsAndAdsCycleHelper");
                Context context = AppContextHolder.appContext;
                // Only the count key is removed. KEY_LAST_TIME stays, so every later read takes
                // this branch again until recordShown stores a new time.
                PreferenceHelper.remove(KEY_COUNT);
                shownCount = 0;
            }
        }

        public static int getShownCount() {
            return shownCount;
        }

        public static void onShown() {
            recordShown();
        }

        public static void onReset() {
            reset();
        }

        public static void recordShown() {
            // Validating first makes a show on a new day count from 0. For example, a stored 4
            // from yesterday becomes 0, then 1 after the increment, and today's time is saved with
            // it.
            validateDate();

            shownCount += 1;
            lastShownTime = System.currentTimeMillis();
            Context context = AppContextHolder.appContext;
            PreferenceHelper.putInt(KEY_COUNT, shownCount);
            Context context2 = AppContextHolder.appContext;
            PreferenceHelper.putLong(KEY_LAST_TIME, lastShownTime);
        }

        public static void reset() {
            // Only the count is written, not KEY_LAST_TIME, so the block holds only while the last
            // recorded show is today. In that case getInterstitialCount returns -1000 and a show
            // that day stores -999. When the stored time is not today, the next validateDate
            // removes the key and the count restarts at 0.
            shownCount = -1000;
            AppContextHolder.getContext();
            PreferenceHelper.putInt(KEY_COUNT, shownCount);
        }
    }


    public static boolean shouldShowNewAd() {
        // True only when the remote switch is on and today's quota key holds a positive number.
        // Without a seeded key the quota reads 0, so this returns false.
        return SubscriptionConfig.getRemoteValue().isNewAdUserOpen() && SubscriptionDailyQuota.queryTodayQuota() > 0;
    }


    public static int getInterstitialCount() {
        // State is refreshed before reading, so a count left over from an earlier day comes back
        // as 0.
        InterstitialCycle.refreshState();
        return InterstitialCycle.getShownCount();
    }

    public static void recordInterstitialShown() {
        InterstitialCycle.onShown();
    }

    public static void blockInterstitial() {
        InterstitialCycle.onReset();
    }

    public static void initSubsQuota() {
        SubscriptionDailyQuota.initDailyQuota();
    }

    public static void consumeSubsQuota() {
        SubscriptionDailyQuota.decrementQuota();
    }

}
