/*
 * Contract for an interstitial ad: loading with or without a listener, checking availability and
 * cache, and showing it. Most defaults fall back to isAdAvailable, so an implementer that
 * overrides only that method controls canShowAdAt and canShowAd too.
 */
package com.dordeno.vivashow.ad;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;

/**
 * 插屏广告接口
 */
public interface InterstitialAdController {
    /**
     * 是否已加载广告
     */
    boolean isAdLoaded();

    /**
     * 广告是否开启且可显示
     */
    boolean isAdAvailable();

    /**
     * 加载广告
     */
    void loadAd();

    void loadAdWithListener(FragmentActivity activity, AdListener3 adListener);


    /**
     * The default ignores page; an implementation must override this for per-page rules.
     */
    default boolean canShowAdAt(int page) {
        return isAdAvailable();
    }

    /**
     * Default is a no-op hook.
     */
    default void onAdClosed() {

    }

    default boolean canShowAd() {
        return isAdAvailable();
    }

    /**
     * 展示广告
     */
    boolean showAd(FragmentActivity activity, AdListener2 adListener);

    /**
     * The default shows nothing, never calls either listener and returns false, so callers see a
     * failed show unless it is overridden.
     */
    default boolean showAdWithListener(FragmentActivity activity, AdListener3 adListener2, AdListener2 adListener) {
        return false;
    }


    /**
     * 是否有预加载缓存
     */
    boolean hasCache();
}
