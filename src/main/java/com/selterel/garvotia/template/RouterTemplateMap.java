/*
 * AdvanceRouterMapXML subclass whose onCreate override is empty, adding no behaviour.
 */
package com.selterel.garvotia.template;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterTemplateMap extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
