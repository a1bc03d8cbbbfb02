/*
 * Page-back ad singleton for the second backup interstitial on template unlock, matching the first
 * variant except for its names and its config entry. It supplies config, unit id and names to
 * BasePageBackAd and overrides isAdAvailable with the same three-step gate, sharing its adUnitId
 * value with UnlockTemplateBackupInter1Ad.
 */
package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.log.Logger;

public final class UnlockTemplateBackupInter2Ad extends BasePageBackAd {

    @NotNull
    public static final UnlockTemplateBackupInter2Ad INSTANCE = new UnlockTemplateBackupInter2Ad(0);

    @NotNull
    public static final String adName = "UNLOCK_TEMPLATE_BACKUP_INTER_2";

    @NotNull
    public static final String adUnitId = "YOUR_UNLOCK_TEMPLATE_BACKUP_INTER_AD_UNIT_ID";

    @NotNull
    public static final String adTag = "unlock_template_backup_inter_2";

    public UnlockTemplateBackupInter2Ad() {
    }

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig config) {
        // Returns null when config or its AdConfig is null; otherwise it returns the
        // backup-inter-2 entry.
        AdConfig adConfig = (config == null ? null : config.getAdConfig());
        return adConfig == null ? null : adConfig.getUnlockTemplateBackupInterAd2Config();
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
     * Returns false, with a log line, when the config is closed; returns false, with a log line,
     * when isPastNewUserProtection is true for the configured hours. Otherwise it returns
     * !canShow() from the ProManager instance. The order matters only for which log line appears.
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

    public UnlockTemplateBackupInter2Ad(int i) {
    }
}
