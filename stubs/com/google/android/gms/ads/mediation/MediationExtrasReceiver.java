// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediation marker interface.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
