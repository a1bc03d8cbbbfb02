/*
 * Persists two independent guide prompts, each as a last-shown timestamp and a display count in
 * preference storage. A record call stores the current time and adds one to that guide's count.
 * The matching shouldShow check returns true only when more than the interval has passed since the
 * stored time and fewer than four shows have been recorded. The checks change nothing, so a guide
 * stays eligible until its record method is called.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import app.config3.AppConfig;
import app.config3.PreferenceHelper;

import org.jetbrains.annotations.NotNull;

public final class ClickGuideManager {

    @NotNull
    public static final String SP_KEY_LAST_GUIDE_SHOW_GT = "spkey_last_show_gt_v133";

    @NotNull
    public static final String SP_KEY_GUIDE_SHOW_TIMES = "spkey_show_g_times_v133";

    @NotNull
    public static final String KEY_NEED_SHOW_CLICK_GUIDE = "need_show_click_guide_v133";

    @NotNull
    public static final String KEY_LAST_CLICK_GUIDE_SHOW_TIME = "last_show_click_guide_time_v133";

    /**
     * 3 * 60 * 1000 = 180,000 ms, the wait used by both checks when AppConfig.isDebug is true.
     */
    public static final long SHORT_INTERVAL_MS = 3 * 60 * 1000L;

    /**
     * 9 * 60 * 60 * 1000 = 32,400,000 ms, the wait used when AppConfig.isDebug is false.
     */
    public static final long LONG_INTERVAL_MS = 9 * 60 * 60 * 1000L;

    @NotNull
    public static final ClickGuideManager INSTANCE = new ClickGuideManager(0);

    public ClickGuideManager() {
    }

    public ClickGuideManager(int i) {
    }

    public final void recordClickGuideShown() {
        long now = System.currentTimeMillis();
        PreferenceHelper.storeFor(KEY_LAST_CLICK_GUIDE_SHOW_TIME).putLong(KEY_LAST_CLICK_GUIDE_SHOW_TIME, now);
        // Despite its name, this key holds the click-guide display count, the same value
        // getClickGuideShownCount returns.
        int displayCount = PreferenceHelper.storeFor(KEY_NEED_SHOW_CLICK_GUIDE).getInt(KEY_NEED_SHOW_CLICK_GUIDE, 0);
        PreferenceHelper.storeFor(KEY_NEED_SHOW_CLICK_GUIDE).putInt(KEY_NEED_SHOW_CLICK_GUIDE, displayCount + 1);
    }

    public final void recordGuideShown() {
        long now = System.currentTimeMillis();
        PreferenceHelper.storeFor(SP_KEY_LAST_GUIDE_SHOW_GT).putLong(SP_KEY_LAST_GUIDE_SHOW_GT, now);
        int displayCount = PreferenceHelper.storeFor(SP_KEY_GUIDE_SHOW_TIMES).getInt(SP_KEY_GUIDE_SHOW_TIMES, 0);
        PreferenceHelper.storeFor(SP_KEY_GUIDE_SHOW_TIMES).putInt(SP_KEY_GUIDE_SHOW_TIMES, displayCount + 1);
    }

    public final int getClickGuideShownCount() {
        return PreferenceHelper.storeFor(KEY_NEED_SHOW_CLICK_GUIDE).getInt(KEY_NEED_SHOW_CLICK_GUIDE, 0);
    }

    public final long getClickGuideLastShowTime() {
        return PreferenceHelper.storeFor(KEY_LAST_CLICK_GUIDE_SHOW_TIME).getLong(KEY_LAST_CLICK_GUIDE_SHOW_TIME, 0);
    }

    public final long getGuideLastShowTime() {
        return PreferenceHelper.storeFor(SP_KEY_LAST_GUIDE_SHOW_GT).getLong(SP_KEY_LAST_GUIDE_SHOW_GT, 0);
    }

    public final int getGuideShowCount() {
        return PreferenceHelper.storeFor(SP_KEY_GUIDE_SHOW_TIMES).getInt(SP_KEY_GUIDE_SHOW_TIMES, 0);
    }

    public final boolean shouldShowClickGuide() {
        // Math.abs turns a stored time later than now into a positive gap as well. Example: a
        // never-recorded guide reads 0, so the gap is the whole epoch time, far above either
        // interval, and with count 0 the check passes. After four record calls the count is 4 and
        // the check fails whatever the gap.
        long timeDiff = Math.abs(System.currentTimeMillis() - getClickGuideLastShowTime());
        if (timeDiff > (AppConfig.isDebug ? SHORT_INTERVAL_MS : LONG_INTERVAL_MS) && getClickGuideShownCount() < 4) return true;
        return false;
    }

    public final boolean shouldShowGuide() {
        long timeDiff = Math.abs(System.currentTimeMillis() - getGuideLastShowTime());
        if (timeDiff > (AppConfig.isDebug ? SHORT_INTERVAL_MS : LONG_INTERVAL_MS) && getGuideShowCount() < 4) return true;
        return false;
    }
}
