// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): reward value.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
