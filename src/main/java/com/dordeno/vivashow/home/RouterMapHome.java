/*
 * Extends AdvanceRouterMapXML and overrides onCreate with an empty body.
 */
package com.dordeno.vivashow.home;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

/**
 * 首页路由表
 */
public class RouterMapHome extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
