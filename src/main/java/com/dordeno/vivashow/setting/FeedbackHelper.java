package com.dordeno.vivashow.setting;

import android.app.Activity;

import com.dordeno.moblie.component.feedback.FeedbackLauncher;

/**
 * The settings page's way into the feedback module: its help (FAQ) page, from which a feedback is
 * written.
 */
public class FeedbackHelper {

    public static void openFeedback(Activity activity) {
        FeedbackLauncher.INSTANCE.openUserFaq(activity);
    }
}
