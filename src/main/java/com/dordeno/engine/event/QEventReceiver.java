/*
 * Static entry points that forward to the EventManager singleton. init sets the listener,
 * reportEvent dispatches directly, deviceReport starts the forced or sampled hardware report, and
 * notifyCrash writes the current crash log. isH265DecoderSupport asks HevcCodecUtils directly
 * instead.
 */
package com.dordeno.engine.event;

import android.content.Context;

import java.util.HashMap;

import media.codec.HevcCodecUtils;
import jallarix.engine.QEngine;

public class QEventReceiver {
    public static void deviceReport(final Context context, final QEngine engine) {
        deviceReport(context, engine, false);
    }

    public static void deviceReport(final Context context, final QEngine engine, boolean isForceReport) {
        EventManager.getInstance().deviceReport(context, engine, isForceReport);
    }

    public static void init(IQEventListener listener) {
        EventManager.getInstance().setListener(listener);
    }

    public static void reportEvent(String event, HashMap<String, String> map) {
        EventManager.getInstance().dispatchEvent(event, map);
    }

    public static void setReportXytPerf(boolean reportXytPerf) {
        EventManager.getInstance().setReportXytPerf(reportXytPerf);
    }

    public static boolean isH265DecoderSupport() {
        return HevcCodecUtils.hasHevcDecoder();
    }

    public static void notifyCrash() {
        EventManager.getInstance().notifyCrash();
    }
}
