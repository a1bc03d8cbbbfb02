/*
 * Subclass of AdvanceRouterMapXML whose onCreate override is empty and does not call super.
 */
package com.selterel.garvotia.module.music;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class MusicRouterMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {

    }
}
