// Stand-in for Huawei HMS Analytics (HiAnalytics; outside code, not served by Maven Central): the members
// HuaWeiBehaviourLog calls. Plain: events and profile values are kept on the instance, nothing is sent.
package com.huawei.hms.analytics.type;

public enum ReportPolicy {
    ON_SCHEDULED_TIME_POLICY,
    ON_MOVE_BACKGROUND_POLICY;

    private long threshold;

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }
}
