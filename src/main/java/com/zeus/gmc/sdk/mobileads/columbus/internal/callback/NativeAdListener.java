package com.zeus.gmc.sdk.mobileads.columbus.internal.callback;

/**
 * 广告监听器
 */
public interface NativeAdListener {

    /**
     * 广告加载完成
     */
    void onAdLoaded();

    /**
     * 广告点击
     */
    void onAdClicked();

}
