/*
 * Static, mutable ad unit id slots, one per ad format, each null until assigned.
 */
package com.dordeno.vivashow.lib.ad;

public class AdPlacementIds {

    public static String nativeAdId;
    public static String rewardAdId;
    public static String appOpenAdId;
    public static String interstitialAdId;
    public static String bannerAdId;
}
