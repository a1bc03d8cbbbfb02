package com.selterel.module.app.fragment;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

/**
 * Branch that the app-framework services (IAppFrameworkServiceImpl, VivaShowPageRecorder,
 * UserBehaviorImpl, RemoteConfigURLServiceImpl) name in their Leaf annotation.
 */
public class RouterAppFramework extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
