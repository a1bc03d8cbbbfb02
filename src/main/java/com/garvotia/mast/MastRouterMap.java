/*
 * An empty subclass of AdvanceRouterMapXML whose constructor and onCreate do nothing.
 */
package com.garvotia.mast;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class MastRouterMap extends AdvanceRouterMapXML {

    public MastRouterMap() {
    }

    @Override
    public void onCreate() {
    }
}
