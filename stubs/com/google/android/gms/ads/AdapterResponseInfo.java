// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): per-adapter response info.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceInstanceName;

    public AdapterResponseInfo(String adSourceName, String adSourceInstanceName) {
        this.adSourceName = adSourceName;
        this.adSourceInstanceName = adSourceInstanceName;
    }

    public String getAdSourceName() { return adSourceName; }

    public String getAdSourceInstanceName() { return adSourceInstanceName; }
}
