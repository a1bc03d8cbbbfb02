/*
 * Page-back ad singleton for the first backup interstitial on template unlock. Besides supplying
 * its own config, unit id and names to BasePageBackAd, it overrides isAdAvailable with a
 * three-step gate. The adUnitId value is identical to UnlockTemplateBackupInter2Ad's.
 */
package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.log.Logger;

public final class UnlockTemplateBackupInter1Ad extends BasePageBackAd {

    @NotNull
    public static final UnlockTemplateBackupInter1Ad INSTANCE = new UnlockTemplateBackupInter1Ad(0);

    @NotNull
    public static final String adName = "UNLOCK_TEMPLATE_BACKUP_INTER_1";

    @NotNull
    public static final String adUnitId = "YOUR_UNLOCK_TEMPLATE_BACKUP_INTER_AD_UNIT_ID";

    @NotNull
    public static final String adTag = "unlock_template_backup_inter_1";

    public UnlockTemplateBackupInter1Ad() {
    }

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig config) {
        // Returns null when config or its AdConfig is null; otherwise it returns the
        // backup-inter-1 entry.
        AdConfig adConfig = (config == null ? null : config.getAdConfig());
        return adConfig == null ? null : adConfig.getUnlockTemplateBackupInterAd1Config();
    }

    @Override
    @NotNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    @NotNull
    public String getPlacement() {
        // adTag serves both as the placement and as the prefix of the log tags in isAdAvailable.
        return adTag;
    }

    @Override
    @NotNull
    public String getPageName() {
        return adName;
    }

    /**
     * Checks run in order and the first failing one returns false after logging: the config must
     * be open, and isPastNewUserProtection must be false for the configured hour value. Only then
     * is the result the negation of ProManager's canShow. getPageBackAdConfig is dereferenced
     * without a null check.
     */
    @Override
    public boolean isAdAvailable() {
        if (!getPageBackAdConfig().isOpen()) {
            Logger.log(adTag + " shouldShowAd", "open is close");
            return false;
        }
        if (isPastNewUserProtection(getPageBackAdConfig().getHourNewUserProtection())) {
            Logger.log(adTag + " shouldShowAd", "new user protect");
            return false;
        }

        return !ProManager.Companion.getInstance().canShow();
    }

    public UnlockTemplateBackupInter1Ad(int i) {
    }
}
