/*
 * Reports an ad revenue amount in USD as a named event to three sinks: a device-class service's
 * key-value event, and a user-behavior service's AF and FB event calls. logAdLtvEvent picks one of
 * five event names from an int mode, while logTotalRevenue uses the fixed TOTAL_ADS_REVENUE_EVENT.
 * Both methods build a Bundle holding value and currency, log the amount, convert the Bundle to
 * strings for the key-value sink, and build a separate Object map for the AF call. Each service is
 * looked up through ModuleServiceMgr on every call, and a null result skips only that sink.
 */
package com.dordeno.vivashow.lib.ad.revenue;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import appcontext.AppContextHolder;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.garvotia.module.service.IBaseDeviceClassService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import app.log.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * 广告收入跟踪工具类
 * <p>
 * - Analytics： AdLTV/Total Ads Revenue 事件与参数
 */
public final class AdRevenueTracker {

    @NotNull
    public static final String TOTAL_ADS_REVENUE_EVENT = "Total_Ads_Revenue_001";

    @NotNull
    public static final AdRevenueTracker INSTANCE = new AdRevenueTracker(0);

    public AdRevenueTracker() {
    }

    /**
     * 将Bundle转换为HashMap，用于Analytics上报
     */
    public final HashMap<String, String> toStringMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Double) {
                // A Double is passed through BigDecimal of its String form, so small values print
                // in plain form: 1.0E-4 becomes "0.00010" rather than "1.0E-4".
                map.put(key, new BigDecimal(String.valueOf((double) value)).toString());
            } else {
                // Any other value goes through String.valueOf, so a null entry is stored as the
                // text "null".
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }

    /**
     * 记录 AdLTV 事件，返回上报的事件名。
     */
    @NotNull
    public final String logAdLtvEvent(int flagMode, double adRevenue) {
        String eventName;

        // Modes 0 to 3 select the top 50, 40, 30 and 20 percent names; any other int, including 4
        // and negatives, falls to the top 10 percent name.
        switch (flagMode) {
            case 0:
                eventName = "AdLTV_OneDay_Top50Percent";
                break;
            case 1:
                eventName = "AdLTV_OneDay_Top40Percent";
                break;
            case 2:
                eventName = "AdLTV_OneDay_Top30Percent";
                break;
            case 3:
                eventName = "AdLTV_OneDay_Top20Percent";
                break;
            default:
                eventName = "AdLTV_OneDay_Top10Percent";
                break;
        }
        // The same Bundle feeds both the string map for onKVEvent and the FB call, and within it
        // value stays a Double.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("value", adRevenue), new Pair<>("currency", "USD"));
        Logger.log("onEvent [" + eventName + "] = " + new BigDecimal(String.valueOf(adRevenue)));

        IBaseDeviceClassService baseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
        if (baseDeviceClassService != null) {
            baseDeviceClassService.onKVEvent(eventName, toStringMap(bundle));
        }

        // The AF payload repeats the amount under both af_revenue and value, boxed as Double, each
        // paired with USD.
        Map<String, Object> map = new HashMap<>();
        map.put("af_revenue", adRevenue);
        map.put("af_currency", "USD");
        map.put("value", adRevenue);
        map.put("currency", "USD");


        XYUserBehaviorService xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (xyUserBehaviorService != null) {
            xyUserBehaviorService.onAFKVEvent(AppContextHolder.get(), eventName, map);
        }

        // The service is fetched again rather than reused, so the AF and FB calls are each skipped
        // independently when the lookup returns null.
        xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (xyUserBehaviorService != null) {
            xyUserBehaviorService.onFBKVEvent(AppContextHolder.get(), eventName, bundle, null);
        }
        // Returns the chosen name even when no service was found and nothing was sent.
        return eventName;
    }

    /**
     * 记录 Total_Ads_Revenue_001 事件。
     */
    public final void logTotalRevenue(double totalPaid) {
        // Follows the same steps as logAdLtvEvent but with the fixed event name and no return
        // value.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("value", totalPaid), new Pair<>("currency", "USD"));
        Logger.log("onEvent [" + TOTAL_ADS_REVENUE_EVENT + "] = " + new BigDecimal(String.valueOf(totalPaid)));

        IBaseDeviceClassService baseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
        if (baseDeviceClassService != null) {
            baseDeviceClassService.onKVEvent(TOTAL_ADS_REVENUE_EVENT, toStringMap(bundle));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("af_revenue", totalPaid);
        map.put("af_currency", "USD");
        map.put("value", totalPaid);
        map.put("currency", "USD");


        XYUserBehaviorService xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (xyUserBehaviorService != null) {
            xyUserBehaviorService.onAFKVEvent(AppContextHolder.get(), TOTAL_ADS_REVENUE_EVENT, map);
        }

        xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (xyUserBehaviorService != null) {
            xyUserBehaviorService.onFBKVEvent(AppContextHolder.get(), TOTAL_ADS_REVENUE_EVENT, bundle, null);
        }
    }

    public AdRevenueTracker(int unused) {
    }
}
