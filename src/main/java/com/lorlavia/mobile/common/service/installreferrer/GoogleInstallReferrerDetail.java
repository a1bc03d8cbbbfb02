/*
 * Mutable holder for an install referrer string and two timestamps in seconds, one for the
 * referrer click and one for install begin, with plain getters and setters.
 */
package com.lorlavia.mobile.common.service.installreferrer;

public class GoogleInstallReferrerDetail {
    private String installReferrer;
    /**
     * Both timestamps start at 0 and the referrer at null until their setters run.
     */
    private long referrerClickTimestampSeconds = 0L;
    private long installBeginTimestampSeconds = 0L;

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public void setInstallBeginTimestampSeconds(long installBeginTimestampSeconds) {
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public void setReferrerClickTimestampSeconds(long referrerClickTimestampSeconds) {
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
    }
}
