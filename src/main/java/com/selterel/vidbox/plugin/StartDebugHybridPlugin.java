/*
 * Debug plugin that opens a JSBridge debug web page through the hybrid page service.
 */
package com.selterel.vidbox.plugin;

import android.os.Bundle;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import plugin.Plugin;

public class StartDebugHybridPlugin extends Plugin {

    public StartDebugHybridPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "StartDebugHybridPlugin";
    }

    @Override
    public String getTitle() {
        return "JSBridge 调试";
    }

    @Override
    public void onStart() {
        // The service comes from ModuleServiceMgr at each start; the page address is passed in a
        // Bundle under the key "u".
        IVidHybirdService service  = ModuleServiceMgr.getService(IVidHybirdService.class);
        Bundle bundle = new Bundle();
        // The current time in milliseconds is added as the query, so each launch requests a
        // different URL, such as index.html?1234567890123.
        bundle.putString("u", "https://static.example/debug/index.html?" + System.currentTimeMillis());
        service.startPage(getContext(),bundle);
    }

    @Override
    public void onStop(){

    }
}
