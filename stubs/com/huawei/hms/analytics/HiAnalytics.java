// Stand-in for Huawei HMS Analytics (HiAnalytics; outside code, not served by Maven Central): the members
// HuaWeiBehaviourLog calls. Plain: events and profile values are kept on the instance, nothing is sent.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static HiAnalyticsInstance instance;

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
