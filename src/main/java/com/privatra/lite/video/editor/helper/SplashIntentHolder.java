/*
 * Holds process-wide splash state in static fields: whether the first-launch guide applies, a
 * pending Intent and whether the community step is hidden. initStatus derives showGuide from a
 * persisted status and must run before the mode queries, which combine it with the remote
 * SplashGuideAdModeConfig mode and, for native-ad checks, the splash guide native ad config.
 * markGuideShown persists the finished state, and the static helpers decide the community, guide
 * and ad steps through INSTANCE.
 */
package com.privatra.lite.video.editor.helper;

import android.content.Intent;

import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.RemoteConfigAccessor;
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;

import app.config3.PreferenceHelper;
import listener.AppInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplashIntentHolder {

    @NotNull
    public static final String SP_KEY_SPLASH_GUIDE_AD_STATUS = "sp_key_splash_guide_ad_status";
    /**
     * Gates every guide and community query; false until initStatus or setShowGuide sets it.
     */
    public static boolean showGuide;

    @Nullable
    public static Intent intent;
    /**
     * The numeric modes compared below match these values; MODE_GUIDE is also the stored status
     * markGuideShown writes.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_GUIDE = 1;
    public static final int MODE_GUIDE_AD = 2;
    public static final int MODE_GUIDE_NATIVE_AD = 3;
    public static final int MODE_GUIDE_FULL = 4;
    @NotNull
    public static final SplashIntentHolder INSTANCE = new SplashIntentHolder(0);
    /**
     * Preference the community page writes once a community is chosen.
     */
    @NotNull
    public static final String SP_KEY_SELECT_COMMUNITY = "select_community_flag";
    /**
     * Set for this launch when the community step does not apply (outside India and South Asia).
     */
    public static boolean communityHidden;

    public SplashIntentHolder() {
    }

    public SplashIntentHolder(int i) {
    }

    /**
     * shouldShowGuideOnly and isSingleGuideMode repeat this exact check.
     */
    public final boolean isGuideOnlyMode() {
        return showGuide && RemoteConfigAccessor.INSTANCE.getSplashGuideAdModeConfig().getMode() == 1;
    }

    /**
     * Modes 2 and 3 only; isAnyAdGuideMode also accepts mode 4.
     */
    public final boolean isAdGuideMode() {
        if (showGuide) {
            RemoteConfigAccessor defaultValueProvider = RemoteConfigAccessor.INSTANCE;
            if (defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 2 || defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 3) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldShowGuideOnly() {
        return showGuide && RemoteConfigAccessor.INSTANCE.getSplashGuideAdModeConfig().getMode() == 1;
    }

    public final boolean isAnyAdGuideMode() {
        if (showGuide) {
            RemoteConfigAccessor defaultValueProvider = RemoteConfigAccessor.INSTANCE;
            if (defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 2 || defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 3 || defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the mode checks, this ignores showGuide.
     */
    public final boolean isIncludeUpdate() {
        return RemoteConfigAccessor.INSTANCE.getSplashGuideAdModeConfig().getIncludeUpdate() == 1;
    }

    public final boolean isSingleGuideMode() {
        return showGuide && RemoteConfigAccessor.INSTANCE.getSplashGuideAdModeConfig().getMode() == 1;
    }

    /**
     * Modes 2 to 4 also need the native ad config to be open; a missing ad config or native entry
     * gives false.
     */
    public final boolean isNativeAdGuideEnabled() {
        if (showGuide) {
            RemoteConfigAccessor defaultValueProvider = RemoteConfigAccessor.INSTANCE;
            if (defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 2 || defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 3 || defaultValueProvider.getSplashGuideAdModeConfig().getMode() == 4) {
                AdConfigManager adConfigManager = AdConfigManager.INSTANCE;
                AdConfig currentAdConfig = adConfigManager.loadAllConfig().getAdConfig();
                BaseChannelAdConfig splashGuideNativeAdConfig = null;
                boolean open = false;
                if (currentAdConfig != null) {
                    splashGuideNativeAdConfig = currentAdConfig.getSplashGuideNativeAdConfig();
                }
                return splashGuideNativeAdConfig != null ? splashGuideNativeAdConfig.isOpen() : open;
            }
        }
        return false;
    }

    @Nullable
    public final Intent getIntent() {
        return intent;
    }

    public final boolean isShowGuide() {
        return showGuide;
    }

    /**
     * Trace: no stored value (-1) and a negative launch time store 0, so showGuide is true;
     * otherwise 1 is stored and showGuide is false. Later launches reuse the stored value.
     */
    public final void initStatus() {
        int status = 1;
        int storedStatus = PreferenceHelper.storeFor(SP_KEY_SPLASH_GUIDE_AD_STATUS).getInt(SP_KEY_SPLASH_GUIDE_AD_STATUS, -1);
        // No stored status yet: derive it once and persist it
        if (storedStatus == -1) {
            if (AppInfo.getLaunchTime() < 0L) {
                status = 0;
            }
            PreferenceHelper.storeFor(SP_KEY_SPLASH_GUIDE_AD_STATUS).putInt(SP_KEY_SPLASH_GUIDE_AD_STATUS, status);
            storedStatus = status;
        }
        // Only a stored 0 enables the guide; markGuideShown's 1 turns it off on the next
        // initStatus.
        showGuide = storedStatus < 1;
    }

    public final void setIntent(@Nullable Intent intent) {
        SplashIntentHolder.intent = intent;
    }

    public final void setShowGuide(boolean show) {
        showGuide = show;
    }

    /**
     * Writes the preference only; showGuide in memory stays as it is until initStatus runs again.
     */
    public final void markGuideShown() {
        PreferenceHelper.storeFor(SP_KEY_SPLASH_GUIDE_AD_STATUS).putInt(SP_KEY_SPLASH_GUIDE_AD_STATUS, MODE_GUIDE);
    }

    /**
     * Mode 3 alone, with the same native ad config check as isNativeAdGuideEnabled.
     */
    public final boolean isNativeAdModeEnabled() {
        if (showGuide && RemoteConfigAccessor.INSTANCE.getSplashGuideAdModeConfig().getMode() == 3) {
            AdConfigManager adConfigManager = AdConfigManager.INSTANCE;
            AdConfig currentAdConfig = adConfigManager.loadAllConfig().getAdConfig();
            BaseChannelAdConfig splashGuideNativeAdConfig = null;
            boolean open = false;
            if (currentAdConfig != null) {
                splashGuideNativeAdConfig = currentAdConfig.getSplashGuideNativeAdConfig();
            }
            return splashGuideNativeAdConfig != null ? splashGuideNativeAdConfig.isOpen() : open;
        }
        return false;
    }

    /**
     * The community page comes first on a first launch, until a community is chosen or the step is
     * hidden for this launch.
     */
    public static boolean isCommunityFirstFlow() {
        // A stored community selection ends this flow for good, whereas communityHidden lasts only
        // while this static field is set.
        return showGuide && !communityHidden
                && !PreferenceHelper.getBoolean(SP_KEY_SELECT_COMMUNITY, false);
    }

    /**
     * After the ad the community page still opens while it is pending, as in isCommunityFirstFlow.
     */
    public static boolean shouldOpenCommunity() {
        return isCommunityFirstFlow();
    }

    /**
     * Not written to preferences, and no method here clears it.
     */
    public static void markCommunityHidden() {
        communityHidden = true;
    }

    /**
     * The guide pager follows on a first launch whenever a guide mode (1 to 4) is configured.
     */
    public static boolean isGuideRequired() {
        // False whenever showGuide is false, since both checks require it.
        return INSTANCE.isGuideOnlyMode() || INSTANCE.isAnyAdGuideMode();
    }

    /**
     * Same result as isGuideRequired.
     */
    public static boolean shouldShowGuide() {
        return isGuideRequired();
    }

    /**
     * Every mode but the guide-only one (mode 1) lets the splash show an ad.
     */
    public static boolean isAdAllowed() {
        // Also true when showGuide is false, because isGuideOnlyMode then returns false.
        return !INSTANCE.isGuideOnlyMode();
    }

    /**
     * The ad step is active once the community page is no longer pending; splash then tracks the
     * pages an ad opens.
     */
    public static boolean isAdActive() {
        // Becomes true once showGuide is false, communityHidden is set or the community preference
        // is true.
        return !isCommunityFirstFlow();
    }

}
