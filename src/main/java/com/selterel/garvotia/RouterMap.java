/*
 * Subclass of AdvanceRouterMapXML whose onCreate override has an empty body and does not call
 * super.
 */
package com.selterel.garvotia;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMap extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {

    }
}
