// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): response info of a load.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;

    public ResponseInfo(String responseId, String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() { return responseId; }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }

    /** Nothing is ever loaded, so there is no adapter response. */
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return null; }
}
