/*
 * Contract for a reward ad: show it with one listener, or with listeners and a callback and a
 * boolean result; set its place and mute state; map a place to a tag; dismiss it or clear its
 * cache; and query whether it is open, ready or a video.
 */
package com.dordeno.vivashow.ad;

import android.app.Activity;

import com.dordeno.vivashow.lib.ad.AdCallback;
import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;

/**
 * 激励广告接口
 */
public interface RewardAdController {

    void markLogoRemoved();

    void showAd(Activity activity, AdListener3 adListener);

    boolean showWithTimeout(Activity activity, AdListener3 adListener, AdListener2 viewListener, AdCallback adCallback);

    boolean isVideoAd();

    void setPlace(String place);

    void setMuted(boolean muted);

    String getPlaceTag(String place);

    void dismiss();

    void clearCache();

    boolean isOpen();

    boolean isAdReady();
}
