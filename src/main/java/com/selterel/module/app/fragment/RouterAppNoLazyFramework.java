package com.selterel.module.app.fragment;

import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.NetworkErrorEvent;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.selterel.garvotia.module.service.IAppPageRecorderService;

import appcontext.AppContextHolder;
import device.info.DeviceIds;

import java.util.HashMap;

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

    /**
     * Fetches the advertising id once so later readers get it from DeviceIds' cache. Play services
     * block on this, so it runs on a pool thread (FrameworkInitTask).
     */
    public static void initAdIdSdk() {
        DeviceIds.getAdvertisingId(AppContextHolder.getContext());
    }

    /** A server error answer goes out on the global bus; the home presenter reports it. */
    public static void reportNetworkError(String url, int errorCode, String errorMsg) {
        EventBusModules.getGlobalBus().post(NetworkErrorEvent.newInstance(url, errorCode, errorMsg));
    }

    /** A business monitor event (MonitorReporter) goes to the behaviour log like any other event. */
    public static void reportKvEvent(String eventId, HashMap<String, String> params) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), eventId, params);
    }
}
