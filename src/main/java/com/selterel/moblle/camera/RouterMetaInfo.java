/*
 * Router map class in the camera package; onCreate adds nothing.
 */
package com.selterel.moblle.camera;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
