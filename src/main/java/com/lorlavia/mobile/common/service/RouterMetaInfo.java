/*
 * AdvanceRouterMapXML subclass whose onCreate does nothing, so it adds no work of its own when
 * onCreate runs.
 */
package com.lorlavia.mobile.common.service;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }

}
