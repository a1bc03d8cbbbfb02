/*
 * Router map class named as the branch in VidBoxService's Leaf annotation; its creation hook is
 * empty.
 */
package com.selterel.vidbox;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterVidBox extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {

    }
}
