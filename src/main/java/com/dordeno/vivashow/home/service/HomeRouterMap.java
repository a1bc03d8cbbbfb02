/*
 * Router map subclass whose onCreate override does nothing and does not call the superclass
 * version.
 */
package com.dordeno.vivashow.home.service;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public final class HomeRouterMap extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
