/*
 * Contract for a native ad bound to named places. Callers can query state (open, loading, ready,
 * enabled, per-place loaded and cached), preload, show at a place with two listeners, load
 * asynchronously, and release or destroy it. Every method is abstract, so an implementer must
 * supply each one.
 */
package com.dordeno.vivashow.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.lib.ad.AdListener2;
import com.dordeno.vivashow.lib.ad.AdListener3;

import kotlinx.coroutines.Job;

/**
 * 信息流广告接口
 */
public interface NativeAdController {
    boolean isOpen();

    boolean isLoading();

    String getAdUnitId();

    String getAdTag();

    boolean isAdReady();

    String getAdType();

    void release();

    void onDestroy();

    void preloadRewardAd(Activity activity, AdListener3 adListener, String place);

    boolean isNativeReady();

    boolean isEnabled();

    boolean isPlaceLoaded(String place);

    boolean showPlace(String place, Activity activity, AdListener3 adListener, AdListener2 viewListener);

    boolean hasCache(String place);

    /**
     * Returns the kotlinx coroutines Job running the load, so the caller can cancel it or wait on
     * it; all four arguments are marked non-null.
     */
    Job loadAsync(@NonNull String place, @NonNull FragmentActivity activity, @NonNull AdListener3 adListener, @NonNull AdListener2 viewListener);

    String getAdIcon();
}
