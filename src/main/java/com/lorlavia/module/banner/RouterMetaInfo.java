/*
 * Router map for this package whose onCreate hook does nothing.
 */
package com.lorlavia.module.banner;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {

    }
}
