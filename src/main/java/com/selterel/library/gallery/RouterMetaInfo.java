/*
 * Router map subclass whose onCreate override is empty and skips the superclass call.
 */
package com.selterel.library.gallery;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {

    }
}
