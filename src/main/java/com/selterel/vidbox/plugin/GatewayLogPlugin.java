/*
 * Debug plugin that opens a gateway request-log web page through the hybrid page service.
 */
package com.selterel.vidbox.plugin;

import android.os.Bundle;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import plugin.Plugin;

public class GatewayLogPlugin extends Plugin {

    public GatewayLogPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "GatewayLogPlugin";
    }

    @Override
    public String getTitle() {
        return "查看 API 请求日志";
    }

    @Override
    public void onStart() {
        // The service comes from ModuleServiceMgr at each start; the page address is passed in a
        // Bundle under the key "u".
        IVidHybirdService service  = ModuleServiceMgr.getService(IVidHybirdService.class);
        Bundle bundle = new Bundle();
        bundle.putString("u", "https://web.example/debug/gateway.html");
        service.startPage(getContext(),bundle);
    }

    @Override
    public void onStop(){

    }
}
