package com.selterel.module.app.fragment;

import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;

/**
 * Framework state that the app module's start-up work asks about.
 */
public class RouterAppNoLazyFramework {

    /** True once the privacy terms in force have been accepted (no privacy prompt is due). */
    public static boolean isPrivacyAccepted() {
        return !PrivacyAgreementManager.INSTANCE.shouldShowPrivacy();
    }
}
