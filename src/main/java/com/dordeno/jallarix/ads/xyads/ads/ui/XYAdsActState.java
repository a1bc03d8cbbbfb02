/*
 * Ad activity modes. isReward groups the three reward stages, isInterstitial matches only
 * Interstitial, and NULL matches neither.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui;

public enum XYAdsActState {
    NULL,
    Reward,
    Rewarding,
    Rewarded,
    Interstitial;

    public final boolean isInterstitial() {return this == Interstitial;}

    public final boolean isReward() {
        return this == Reward || this == Rewarding || this == Rewarded;
    }

}
