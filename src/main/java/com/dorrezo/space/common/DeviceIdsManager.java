package com.dorrezo.space.common;

import android.content.Context;

import app.dorrezo.sdk.AdIdHelper;
import app.dorrezo.sdk.DeviceIdCollector;
import app.dorrezo.sdk.OaidHelper;

/**
 * The device ids the offerwall sends (Google advertising id and OAID). prepareIds starts both
 * lookups; the ids count as ready once both have reported, and listeners hear of it then.
 */
public final class DeviceIdsManager {
    private static volatile boolean started = false;

    private DeviceIdsManager() {
    }

    public interface OnGetIdsFinishedListener {
        void onGetIdsFinished();
    }

    /** Starts both lookups once; blocking for the GAID part, so call it off the main thread. */
    public static void prepareIds(Context context) {
        synchronized (DeviceIdsManager.class) {
            if (started) {
                return;
            }
            started = true;
        }
        DeviceIdCollector collector = DeviceIdCollector.InstanceHolder.INSTANCE;
        OaidHelper.InstanceHolder.INSTANCE.init(context, collector);
        AdIdHelper.InstanceHolder.INSTANCE.fetch(context, collector);
    }

    public static boolean isReady() {
        return DeviceIdCollector.InstanceHolder.INSTANCE.readyCount.get() >= 2;
    }

    public static void addListener(OnGetIdsFinishedListener listener) {
        DeviceIdCollector.InstanceHolder.INSTANCE.listeners.add(listener);
    }

    public static void removeListener(OnGetIdsFinishedListener listener) {
        DeviceIdCollector.InstanceHolder.INSTANCE.listeners.remove(listener);
    }

    public static String getGaid(Context context) {
        return AdIdHelper.InstanceHolder.INSTANCE.gaid;
    }

    public static String getOaid() {
        return OaidHelper.InstanceHolder.INSTANCE.oaid;
    }

    /** How long the advertising id lookup took, in milliseconds (-1 before it finished). */
    public static long getGaidDuration(Context context) {
        return AdIdHelper.InstanceHolder.INSTANCE.duration;
    }
}
