// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): ad inspector listener.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
