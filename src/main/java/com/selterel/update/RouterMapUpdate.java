/*
 * Router map class with an empty creation hook; everything else comes from AdvanceRouterMapXML.
 */
package com.selterel.update;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMapUpdate extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
