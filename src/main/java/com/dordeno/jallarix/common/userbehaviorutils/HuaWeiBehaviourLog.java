/*
 * Forwards analytics events and user profile values from the BaseBehaviorLog interface to one
 * HiAnalytics instance. The constructor gets that instance and sets its report policies, and the
 * event and profile methods then all write through the same field.
 */
package com.dordeno.jallarix.common.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HuaWeiBehaviourLog extends  BaseBehaviorLog {

    public HiAnalyticsInstance analyticsInstance;

    public HuaWeiBehaviourLog(Application application){
        this.analyticsInstance = HiAnalytics.getInstance(application);
        ReportPolicy backgroundpolicy = ReportPolicy.ON_MOVE_BACKGROUND_POLICY;
        ReportPolicy schedulepolicy = ReportPolicy.ON_SCHEDULED_TIME_POLICY;
        // The scheduled policy's threshold is set before the set is handed over, so reports go out
        // both on that schedule and when the app moves to the background.
        schedulepolicy.setThreshold(600L);
        Set<ReportPolicy> policies = new HashSet<>();
        policies.add(schedulepolicy);
        policies.add(backgroundpolicy);
        this.analyticsInstance.setReportPolicies(policies);
    }

    public void onHuaWeiEvent(String eventID, HashMap<String, String> paramMap) {
    }

    @Override
    public void onKVEvent(Context context, String eventID, HashMap<String, String> paramMap) {
        Bundle bundle = new Bundle();
        // Each map entry is copied as a string into a Bundle, because onEvent takes a Bundle; a
        // null paramMap throws NullPointerException here.
        for (String key : paramMap.keySet()) {
            bundle.putString(key, paramMap.get(key));
        }
        this.analyticsInstance.onEvent(eventID, bundle);
    }

    public void setUserProperty(String country, String lang) {
        this.analyticsInstance.setUserProfile("country", country);
        this.analyticsInstance.setUserProfile("lang", lang);
    }

    @Override
    public void updateAccount(String userName, long duid) {
        // Profile values are strings, so the numeric id is written as decimal text, e.g. 42
        // becomes "42".
        this.analyticsInstance.setUserProfile("duid", String.valueOf(duid));
        this.analyticsInstance.setUserProfile("userId", userName);
    }
}
