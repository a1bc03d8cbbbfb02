// Stand-in for Huawei HMS Analytics (HiAnalytics; outside code, not served by Maven Central): the members
// HuaWeiBehaviourLog calls. Plain: events and profile values are kept on the instance, nothing is sent.
package com.huawei.hms.analytics;

import android.os.Bundle;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HiAnalyticsInstance {
    public Set<ReportPolicy> reportPolicies;
    public final List<String> events = new ArrayList<>();
    public final HashMap<String, String> userProfile = new HashMap<>();

    public void setReportPolicies(Set<ReportPolicy> policies) {
        reportPolicies = policies;
    }

    public void onEvent(String eventId, Bundle params) {
        events.add(eventId);
    }

    public void setUserProfile(String name, String value) {
        userProfile.put(name, value);
    }
}
