/*
 * Builds an analytics listener that forwards key-value events to the user behavior service, calls
 * AppInfo.getInstance(), and asks MonitorFactory for an OkHttp builder tied to that listener with
 * MonitorType.Unknown. It then sets the builder's connect, read and write timeouts to 30 seconds
 * each. All of this happens when the router map's onCreate runs.
 */
package com.selterel.garvotia.tool.download;

import com.dordeno.mobile.platform.monitor.model.MonitorType;
import com.dordeno.vivashow.router.AdvanceRouterMapXML;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.analytics3.MonitorFactory;
import app.analytics3.KvEventListener;
import listener.AppInfo;

import appcontext.AppContextHolder;

import okhttp3.OkHttpClient;

public class DownloadRouterMap extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
        KvEventListener listener = new KvEventListener() {

            @Override
            public void onKVEvent(String eventId, HashMap<String, String> map) {
                // The service is looked up again on every event, and the application context comes
                // from AppContextHolder.
                ModuleServiceMgr.getService(XYUserBehaviorService.class).onKVEvent(AppContextHolder.getContext(), eventId, map);
            }
        };

        AppInfo.getInstance();
        OkHttpClient.Builder builder = MonitorFactory.createBuilder(listener, MonitorType.Unknown);
        // The three timeouts share the same 30-second value.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

    }
}
