/*
 * Router map class named by BuildShortLinkServiceImpl's Leaf annotation; onCreate adds nothing.
 */
package com.selterel.mobile.shortlink;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML{
    @Override
    public void onCreate() {
    }
}
