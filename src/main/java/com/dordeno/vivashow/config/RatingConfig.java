package com.dordeno.vivashow.config;

import app.AppConstants;
import app.config3.AppConfig;
import app.json.RemoteConfigManager;

import java.io.Serializable;

/**
 * The rate-app dialog (RatingDialog, DialogManager.showRateDialog), read from remote config: the
 * days between two showings and the dialog's title and text (blank: the layout's own text).
 */
public class RatingConfig implements Serializable {

    private int dayStep = 3;

    private String rateTitle;

    private String rateText;

    private static RatingConfig defaultValue() {
        return new RatingConfig();
    }

    public static RatingConfig getRemoteValue() {
        // The debug key is used when launched from a notification or when debugging is on;
        // otherwise the release key is used.
        RatingConfig config = RemoteConfigManager.getInstance().getObject(
                !AppConfig.fromNotification && !AppConfig.debugEnabled
                        ? AppConstants.RemoteConfigKeys.ratingConfigV422
                        : AppConstants.RemoteConfigKeys.ratingConfigV422Debug,
                RatingConfig.class);
        return config != null ? config : defaultValue();
    }

    public int getDayStep() {
        return dayStep;
    }

    public String getRateTitle() {
        return rateTitle;
    }

    public String getRateText() {
        return rateText;
    }
}
