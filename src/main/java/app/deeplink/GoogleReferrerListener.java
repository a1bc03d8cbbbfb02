/*
 * Callback handed to the framework service's install-referrer request; each referrer response is
 * forwarded to SchemeManager.onGoogleInstallReferrer, whose body is empty.
 */
package app.deeplink;

import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail;
import com.selterel.garvotia.module.service.IAppFrameworkService;

public final class GoogleReferrerListener implements IAppFrameworkService.GoogleInstallReferrerListener {
    @Override
    public final void onReferrerResponse(GoogleInstallReferrerDetail googleInstallReferrerDetail) {
        SchemeManager.onGoogleInstallReferrer(googleInstallReferrerDetail);
    }
}
