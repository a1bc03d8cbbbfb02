package com.selterel.module.app.fragment;

import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.IAppPageRecorderService;

/**
 * Framework state that the app module's start-up work asks about.
 */
public class RouterAppNoLazyFramework {

    /** True once the privacy terms in force have been accepted (no privacy prompt is due). */
    public static boolean isPrivacyAccepted() {
        return !PrivacyAgreementManager.INSTANCE.shouldShowPrivacy();
    }

    /** The last and current page, "last|current", that every request carries (X-MODULE). */
    public static String getPageRecorderHeader() {
        return ModuleServiceMgr.getService(IAppPageRecorderService.class).getStringForHttpHeader();
    }
}
