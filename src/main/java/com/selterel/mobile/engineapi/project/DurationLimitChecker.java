/*
 * Checks whether a duration exceeds a limit and builds a user message that embeds the limit,
 * formatted as duration text from the given Resources. Without Resources the message is empty and
 * the limit text is null.
 */
package com.selterel.mobile.engineapi.project;

import android.content.res.Resources;

import com.selterel.mobile.engineapi.R;

import app.bgm.VideoUtils;

public class DurationLimitChecker {

    public Resources resources;
    public int duration;
    public int limit;

    public DurationLimitChecker(Resources resources, int duration, int limit) {
        this.resources = resources;
        this.duration = duration;
        this.limit = limit;
    }

    public String getDefaultMessage() {
        return getMessage(-1);
    }

    public String getMessage(int resId) {
        if (resources != null) {
            // A resId of zero or below selects the module's default string, which gets the
            // formatted limit as its single format argument.
            if (resId <= 0) {
                resId = R.string.jallarix_str_ve_msg;
            }
            return resources.getString(resId, getLimitText());
        } else {
            return "";
        }
    }

    public String getLimitText() {
        return resources != null ? VideoUtils.formatDurationText(limit, resources) : null;
    }

    public boolean isOverLimit() {
        // Equal values are not over the limit: a duration of 30 with a limit of 30 gives false,
        // and 31 gives true.
        return duration > limit;
    }
}
