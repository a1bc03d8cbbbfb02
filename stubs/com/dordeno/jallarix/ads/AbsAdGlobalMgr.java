// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dordeno.jallarix.ads.ads.AbsBannerAds;
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds;
import com.dordeno.jallarix.ads.ads.AbsNativeAds;
import com.dordeno.jallarix.ads.ads.AbsSplashAds;
import com.dordeno.jallarix.ads.ads.AbsVideoAds;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.views.AdViewInflater;

/** The mediation: one AdSdk adapter per ad network, in provider order. */
public abstract class AbsAdGlobalMgr {

    /** One ad network's adapter: it makes the ads of each type for a position. */
    public abstract static class AdSdk {
        protected final int providerOrder;
        protected final PlacementIdProvider placementProvider;
        protected final AdViewInflater inflater;
        protected final Bundle extraProperty;

        public AdSdk(int order, PlacementIdProvider placementProvider, AdViewInflater inflater, Bundle extraProperty) {
            this.providerOrder = order;
            this.placementProvider = placementProvider;
            this.inflater = inflater;
            this.extraProperty = extraProperty;
        }

        public abstract String getSdkName();

        public abstract AbsNativeAds<?> createNativeAds(Context context, int configType);

        public abstract AbsInterstitialAds createInterstitialAds(Context context, int configType);

        public abstract AbsSplashAds createSplashAds(Context context, int configType);

        public abstract AbsVideoAds createVideoAds(Context context, int configType);

        public abstract AbsBannerAds<?> createBannerAds(Context context, int configType);

        public void initSdk(Activity activity) {
        }

        public void initSdk(Context context) {
        }

        /** The settings of one ad type at one position; no placement id here (plain). */
        protected AdConfigParam getAdConfigParam(int adType, int configType) {
            return new AdConfigParam(adType, configType);
        }

        /** Told when an adapter's SDK has started, and how long it took. */
        public interface InitCallBack {
            void onInitFinished(int providerOrder);

            void consumeInitTime(int providerOrder, long startTime, long endTime, long cost);
        }

        /** Keys of the adapter settings in extraProperty. */
        public static final class AdConfigManager {
            public static final String needCleanRecExposeKey = "needCleanRecExpose";
            public static final String enablePreCacheVideoKey = "enablePreCacheVideo";
        }
    }
}
